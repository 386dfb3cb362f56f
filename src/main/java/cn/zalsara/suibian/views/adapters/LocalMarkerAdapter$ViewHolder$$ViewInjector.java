package cn.zalsara.suibian.views.adapters;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class LocalMarkerAdapter$ViewHolder$$ViewInjector {
  /**
   * Fills four holder fields from the shared marker row; every lookup is required, so the layout
   * must keep all four views.
   */
  public static void inject(Finder finder, LocalMarkerAdapter.ViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.distance = (TextView) finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.rating = (RatingBar) finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.price = (TextView) finder.findRequiredView(source, R.id.price, "field 'price'");
  }

  /**
   * Drops the four view references.
   */
  public static void reset(LocalMarkerAdapter.ViewHolder target) {
    target.name = null;
    target.distance = null;
    target.rating = null;
    target.price = null;
  }
}
