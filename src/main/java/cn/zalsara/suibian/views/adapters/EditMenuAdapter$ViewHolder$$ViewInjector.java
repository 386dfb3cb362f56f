package cn.zalsara.suibian.views.adapters;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class EditMenuAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up the name view in the inflated row and stores it in the holder; the lookup is
   * required, so a row without that view fails here.
   */
  public static void inject(Finder finder, EditMenuAdapter.ViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
  }

  /**
   * Clears the holder's reference so it no longer points at the row's view.
   */
  public static void reset(EditMenuAdapter.ViewHolder target) {
    target.name = null;
  }
}
