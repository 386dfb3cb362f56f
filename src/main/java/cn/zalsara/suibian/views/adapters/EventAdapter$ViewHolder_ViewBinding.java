package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ViewHolder target;

  /**
   * Binds the single image view; the lookup is required, so the row layout must contain it.
   */
  public EventAdapter$ViewHolder_ViewBinding(final EventAdapter.ViewHolder target, View source) {
    this.target = target;
    target.image = (ImageView) Utils.findRequiredView(source, R.id.image, "field 'image'");
  }

  /**
   * Clears the reference to the image view.
   */
  public static void reset(EventAdapter.ViewHolder target) {
    target.image = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
