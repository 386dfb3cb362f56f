package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class FavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteAdapter.ViewHolder target;

  /**
   * Fills the four holder fields from the row; every lookup is required, so the layout, which is
   * shared with LocalMarkerAdapter, must contain them all.
   */
  public FavoriteAdapter$ViewHolder_ViewBinding(final FavoriteAdapter.ViewHolder target, View source) {
    this.target = target;
    target.name = (TextView) Utils.findRequiredView(source, R.id.name, "field 'name'");
    target.rating = (RatingBar) Utils.findRequiredView(source, R.id.rating, "field 'rating'");
    target.price = (TextView) Utils.findRequiredView(source, R.id.price, "field 'price'");
    target.distance = (TextView) Utils.findRequiredView(source, R.id.distance, "field 'distance'");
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

  @Override
  public void unbind() {
    reset(target);
  }
}
