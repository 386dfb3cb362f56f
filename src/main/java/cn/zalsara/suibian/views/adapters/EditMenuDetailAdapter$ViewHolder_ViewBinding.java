package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class EditMenuDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditMenuDetailAdapter.ViewHolder target;

  /**
   * Fills all three holder fields from the row; each lookup is required, so a row missing any of
   * these views fails at inject time.
   */
  public EditMenuDetailAdapter$ViewHolder_ViewBinding(final EditMenuDetailAdapter.ViewHolder target, View source) {
    this.target = target;
    target.icon = (ImageView) Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    target.name = (TextView) Utils.findRequiredView(source, R.id.name, "field 'name'");
    target.select = (ImageView) Utils.findRequiredView(source, R.id.select, "field 'select'");
  }

  /**
   * Drops the references to all three views.
   */
  public static void reset(EditMenuDetailAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.select = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
