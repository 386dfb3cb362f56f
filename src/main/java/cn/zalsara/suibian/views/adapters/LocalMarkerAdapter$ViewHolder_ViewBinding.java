package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class LocalMarkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalMarkerAdapter.ViewHolder target;

  /**
   * Fills four holder fields from the shared marker row; every lookup is required, so the layout
   * must keep all four views.
   */
  public LocalMarkerAdapter$ViewHolder_ViewBinding(final LocalMarkerAdapter.ViewHolder target, View source) {
    this.target = target;
    target.name = (TextView) Utils.findRequiredView(source, R.id.name, "field 'name'");
    target.distance = (TextView) Utils.findRequiredView(source, R.id.distance, "field 'distance'");
    target.rating = (RatingBar) Utils.findRequiredView(source, R.id.rating, "field 'rating'");
    target.price = (TextView) Utils.findRequiredView(source, R.id.price, "field 'price'");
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

  @Override
  public void unbind() {
    reset(target);
  }
}
