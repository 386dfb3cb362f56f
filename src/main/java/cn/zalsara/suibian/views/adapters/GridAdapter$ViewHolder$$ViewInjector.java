package cn.zalsara.suibian.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class GridAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds the title and icon views; both lookups are required, so the cell layout must contain
   * them.
   */
  public static void inject(Finder finder, GridAdapter.ViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  /**
   * Clears both view references.
   */
  public static void reset(GridAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
  }
}
