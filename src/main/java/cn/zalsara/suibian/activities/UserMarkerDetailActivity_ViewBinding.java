/*
 * Wires UserMarkerDetailActivity to its layout. The constructor finds each required view in the
 * source by id, casts it into the matching activity field and attaches debounced click listeners
 * that call the activity's handlers; unbind clears the fields again through reset.
 */
package cn.zalsara.suibian.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserMarkerDetailActivity_ViewBinding implements Unbinder {
  private cn.zalsara.suibian.activities.UserMarkerDetailActivity target;

  public UserMarkerDetailActivity_ViewBinding(final cn.zalsara.suibian.activities.UserMarkerDetailActivity target, View source) {
    this.target = target;
    View view;
    // One lookup serves two purposes: the view fills mArrowView and also forwards clicks to
    // searchNavigation.
    view = Utils.findRequiredView(source, 2131296350, "field 'mArrowView' and method 'searchNavigation'");
    target.mArrowView = (cn.zalsara.suibian.arkit.view.ARArrowView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.searchNavigation();
        }
      });
    // findRequiredView throws with the given description if the id is absent from the layout, so
    // every view bound here must exist in activity_user_marker_detail.
    view = Utils.findRequiredView(source, 2131296357, "field 'mNavigationArrowView'");
    target.mNavigationArrowView = (cn.zalsara.suibian.arkit.view.ARArrowView) view;
    view = Utils.findRequiredView(source, 2131296482, "field 'mToolbar'");
    target.mToolbar = (androidx.appcompat.widget.Toolbar) view;
    view = Utils.findRequiredView(source, 2131296408, "field 'mUserMarkerTitleTextView'");
    target.mUserMarkerTitleTextView = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, 2131296409, "field 'mUserMarkerDateTextView'");
    target.mUserMarkerDateTextView = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, 2131296410, "field 'mUserMarkerAddressTextView'");
    target.mUserMarkerAddressTextView = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, 2131296407, "field 'mUserMarkerPhotoImageView'");
    target.mUserMarkerPhotoImageView = (android.widget.ImageView) view;
    view = Utils.findRequiredView(source, 2131296349, "field 'mUserMarkerLayout'");
    target.mUserMarkerLayout = view;
    // The comment and share views are looked up only to attach listeners; no field keeps them, so
    // reset has nothing to clear for them.
    view = Utils.findRequiredView(source, 2131296411, "method 'onUserMarkerCommentClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onUserMarkerCommentClick();
        }
      });
    view = Utils.findRequiredView(source, 2131296412, "method 'onUserMarkerShareClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onUserMarkerShareClick();
        }
      });
  }

  /**
   * Nulls each of the eight view fields the constructor assigned and leaves the activity's marker
   * field untouched.
   */
  public static void reset(cn.zalsara.suibian.activities.UserMarkerDetailActivity target) {
    target.mArrowView = null;
    target.mNavigationArrowView = null;
    target.mToolbar = null;
    target.mUserMarkerTitleTextView = null;
    target.mUserMarkerDateTextView = null;
    target.mUserMarkerAddressTextView = null;
    target.mUserMarkerPhotoImageView = null;
    target.mUserMarkerLayout = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
