package cn.zalsara.suibian.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class EditMenuDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Fills all three holder fields from the row; each lookup is required, so a row missing any of
   * these views fails at inject time.
   */
  public static void inject(Finder finder, EditMenuDetailAdapter.ViewHolder target, Object source) {
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.select = (ImageView) finder.findRequiredView(source, R.id.select, "field 'select'");
  }

  /**
   * Drops the references to all three views.
   */
  public static void reset(EditMenuDetailAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.select = null;
  }
}
