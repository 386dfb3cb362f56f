package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class GridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridAdapter.ViewHolder target;

  /**
   * Binds the title and icon views; both lookups are required, so the cell layout must contain
   * them.
   */
  public GridAdapter$ViewHolder_ViewBinding(final GridAdapter.ViewHolder target, View source) {
    this.target = target;
    target.title = (TextView) Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.icon = (ImageView) Utils.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  /**
   * Clears both view references.
   */
  public static void reset(GridAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
