/*
 * Assigns each view of a MarkerAdapter.ViewHolder from the given root by required id, casting to
 * TextView, ImageView or plain View as the field needs; a missing id or mismatched type throws
 * during construction. No listeners are attached, so unbind has nothing to release and does
 * nothing. Unlike the skill bindings, it does not throw when called again.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class MarkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MarkerAdapter$ViewHolder_ViewBinding(MarkerAdapter.ViewHolder target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.tv_poi_level, "field 'levelTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTextView'", TextView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoImageView'", ImageView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.campColorView = Utils.findRequiredView(source, R.id.view_camp_color, "field 'campColorView'");
    target.shieldImageView = Utils.findRequiredViewAsType(source, R.id.iv_shield, "field 'shieldImageView'", ImageView.class);
    target.authImageView = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'authImageView'", ImageView.class);
    target.promotionImageView = Utils.findRequiredViewAsType(source, R.id.iv_promotion, "field 'promotionImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
