/*
 * Wires the seven views of a MercenarySendAdapter row into its holder. ButterKnife.bind in the
 * holder's constructor finds this class by name and calls this constructor with the inflated row.
 * Each lookup goes by id and casts to the field's type, so a layout change that drops or retypes
 * an id fails when the holder is built, not when it is bound.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

public final class MercenarySendAdapter$VH_ViewBinding implements Unbinder {
  public MercenarySendAdapter$VH_ViewBinding(MercenarySendAdapter.VH target, View source) {
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    target.mClassImageView = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'mClassImageView'", ImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNicknameView'", NicknameView.class);
    target.mPercentTextView = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mPercentTextView'", TextView.class);
    target.mExpTextView = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mExpTextView'", TextView.class);
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
    // pb_exp must be a ProgressBar, because the holder writes a 0–100 value into it.
    target.mExpProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mExpProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
