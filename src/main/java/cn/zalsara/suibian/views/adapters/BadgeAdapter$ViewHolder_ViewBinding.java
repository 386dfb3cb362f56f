/*
 * Connects a BadgeAdapter.ViewHolder to its badge image and lock overlay image by id through
 * ButterKnife's Utils. A missing id or a wrong view type throws.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class BadgeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BadgeAdapter$ViewHolder_ViewBinding(BadgeAdapter.ViewHolder target, View source) {
    target.mBadgeImageView = Utils.findRequiredViewAsType(source, R.id.img_badge_thumb, "field 'mBadgeImageView'", ImageView.class);
    target.mBadgeLockImageView = Utils.findRequiredViewAsType(source, R.id.img_badge_lock_thumb, "field 'mBadgeLockImageView'", ImageView.class);
  }

  @Override
  public void unbind() {}
}
