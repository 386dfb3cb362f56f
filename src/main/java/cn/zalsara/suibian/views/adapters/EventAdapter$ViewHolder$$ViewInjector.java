package cn.zalsara.suibian.views.adapters;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class EventAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds the single image view; the lookup is required, so the row layout must contain it.
   */
  public static void inject(Finder finder, EventAdapter.ViewHolder target, Object source) {
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
  }

  /**
   * Clears the reference to the image view.
   */
  public static void reset(EventAdapter.ViewHolder target) {
    target.image = null;
  }
}
