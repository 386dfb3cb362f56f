/*
 * Connects NavigationView's annotated fields and click methods to views found in an inflated
 * layout. The constructor looks up each required view by id, assigns the fields and installs
 * debounced click listeners that call refreshClick and closeClick. unbind reverses all of it and
 * may run only once.
 */
package cn.zalsara.suibian.arkit.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class NavigationView_ViewBinding implements Unbinder {
  private NavigationView target;

  private View refreshView;

  private View closeView;

  public NavigationView_ViewBinding(final NavigationView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and its description names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'mRefreshImageButton' and method 'refreshClick'");
    target.mRefreshImageButton = Utils.castView(view, R.id.refresh, "field 'mRefreshImageButton'", ImageButton.class);
    refreshView = view;
    // The debouncing listener stops rapid repeated clicks from calling the target method more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshClick();
      }
    });
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistanceTextView'", TextView.class);
    target.mWalkingRouteTextView = Utils.findRequiredViewAsType(source, R.id.walking_route, "field 'mWalkingRouteTextView'", TextView.class);
    target.mTotalDistanceTextView = Utils.findRequiredViewAsType(source, R.id.total_distance, "field 'mTotalDistanceTextView'", TextView.class);
    target.mSurplusTimeTextView = Utils.findRequiredViewAsType(source, R.id.surplus_time, "field 'mSurplusTimeTextView'", TextView.class);
    target.mArriveTimeTextView = Utils.findRequiredViewAsType(source, R.id.arrive_time, "field 'mArriveTimeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshImageButton = null;
    target.mDistanceTextView = null;
    target.mWalkingRouteTextView = null;
    target.mTotalDistanceTextView = null;
    target.mSurplusTimeTextView = null;
    target.mArriveTimeTextView = null;

    // The click listeners are cleared so the views stop calling into the released NavigationView.
    refreshView.setOnClickListener(null);
    refreshView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
