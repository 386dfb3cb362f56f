package cn.zalsara.suibian.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class GrouponAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds five views. The image view is found by a literal id rather than by an R field; every
   * lookup is required, so a missing view fails at inject time.
   */
  public static void inject(Finder finder, GrouponAdapter.ViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.image = (ImageView) finder.findRequiredView(source, 2131296315, "field 'image'");
    target.currentPrice = (TextView) finder.findRequiredView(source, R.id.currentPrice, "field 'currentPrice'");
    target.listPrice = (TextView) finder.findRequiredView(source, R.id.listPrice, "field 'listPrice'");
    target.purchaseCount = (TextView) finder.findRequiredView(source, R.id.purchaseCount, "field 'purchaseCount'");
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
}
