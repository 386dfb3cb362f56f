/*
 * Wires the five views of a MercenaryGridAdapter holder. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus _ViewBinding and runs this
 * constructor on the inflated row. Each field is looked up by id in that row and cast to its
 * declared type.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

public final class MercenaryGridAdapter$VH_ViewBinding implements Unbinder {
  public MercenaryGridAdapter$VH_ViewBinding(MercenaryGridAdapter.VH target, View source) {
    // findRequiredViewAsType throws if the id is absent from the layout, naming the quoted field
    // in the message, so these ids must stay in step with the holder's @BindView annotations.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    target.mClassImageView = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'mClassImageView'", ImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNicknameView'", NicknameView.class);
    target.mAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
    target.mTypeImageView = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mTypeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
