/*
 * Wires the eight views of a MercenarysAdapter row into its holder. ButterKnife.bind in the
 * holder's constructor finds this class by name and calls this constructor with the inflated
 * list_item_mercenary row. Lookups go by id and cast to the field type, and throw with the quoted
 * field name if an id is missing.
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

public final class MercenarysAdapter$VH_ViewBinding implements Unbinder {
  public MercenarysAdapter$VH_ViewBinding(MercenarysAdapter.VH target, View source) {
    // Here the avatar lives under iv_avatar, not circleImageView as in the grid and send rows, so
    // these layouts cannot be swapped.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mCircleImageView'", CircleImageView.class);
    target.mClassTextView = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mClassTextView'", TextView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNicknameView'", NicknameView.class);
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
    target.mAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
    target.mTypeImageView = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mTypeImageView'", ImageView.class);
    target.mExpTextView = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mExpTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
