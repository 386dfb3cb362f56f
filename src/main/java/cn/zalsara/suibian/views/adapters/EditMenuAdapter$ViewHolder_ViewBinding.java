package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class EditMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditMenuAdapter.ViewHolder target;

  /**
   * Looks up the name view in the inflated row and stores it in the holder; the lookup is
   * required, so a row without that view fails here.
   */
  public EditMenuAdapter$ViewHolder_ViewBinding(final EditMenuAdapter.ViewHolder target, View source) {
    this.target = target;
    target.name = (TextView) Utils.findRequiredView(source, R.id.name, "field 'name'");
  }

  /**
   * Clears the holder's reference so it no longer points at the row's view.
   */
  public static void reset(EditMenuAdapter.ViewHolder target) {
    target.name = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
