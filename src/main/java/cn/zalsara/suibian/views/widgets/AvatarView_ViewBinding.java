/*
 * Binds AvatarView's avatar, VIP and faction ImageViews by id from the given source view and keeps
 * the target. Each lookup is required, so a missing or wrong-typed view raises an exception
 * instead of leaving a null field.
 */
package cn.zalsara.suibian.views.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class AvatarView_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
  }

  private AvatarView target;

  public AvatarView_ViewBinding(AvatarView target, View source) {
    this.target = target;

    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mVipImageView = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mVipImageView'", ImageView.class);
    target.mFactionImageView = Utils.findRequiredViewAsType(source, R.id.iv_faction, "field 'mFactionImageView'", ImageView.class);
  }

}
