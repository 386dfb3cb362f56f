package cn.zalsara.suibian.views.adapters;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class FavoriteAdapter$ViewHolder$$ViewInjector {
  /**
   * Fills the four holder fields from the row; every lookup is required, so the layout, which is
   * shared with LocalMarkerAdapter, must contain them all.
   */
  public static void inject(Finder finder, FavoriteAdapter.ViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.rating = (RatingBar) finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.price = (TextView) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.distance = (TextView) finder.findRequiredView(source, R.id.distance, "field 'distance'");
  }

  /**
   * Drops all four view references held by the holder.
   */
  public static void reset(FavoriteAdapter.ViewHolder target) {
    target.name = null;
    target.rating = null;
    target.price = null;
    target.distance = null;
  }
}
