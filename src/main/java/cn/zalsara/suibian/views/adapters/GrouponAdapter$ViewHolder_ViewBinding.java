package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class GrouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrouponAdapter.ViewHolder target;

  /**
   * Binds five views. The image view is found by a literal id rather than by an R field; every
   * lookup is required, so a missing view fails at inject time.
   */
  public GrouponAdapter$ViewHolder_ViewBinding(final GrouponAdapter.ViewHolder target, View source) {
    this.target = target;
    target.name = (TextView) Utils.findRequiredView(source, R.id.name, "field 'name'");
    target.image = (ImageView) Utils.findRequiredView(source, 2131296315, "field 'image'");
    target.currentPrice = (TextView) Utils.findRequiredView(source, R.id.currentPrice, "field 'currentPrice'");
    target.listPrice = (TextView) Utils.findRequiredView(source, R.id.listPrice, "field 'listPrice'");
    target.purchaseCount = (TextView) Utils.findRequiredView(source, R.id.purchaseCount, "field 'purchaseCount'");
  }

  /**
   * Drops all five view references, including the one found by the literal id.
   */
  public static void reset(GrouponAdapter.ViewHolder target) {
    target.name = null;
    target.image = null;
    target.currentPrice = null;
    target.listPrice = null;
    target.purchaseCount = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
