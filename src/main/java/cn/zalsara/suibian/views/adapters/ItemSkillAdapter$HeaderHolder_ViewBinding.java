/*
 * Connects an ItemSkillAdapter.HeaderHolder to the views under a given root, assigning the two
 * frames, the left, right and center buttons and the header layout to the holder's fields. Only
 * the left and right buttons get debounced click listeners, routed to onLeftClick and
 * onRightClick; the center button is bound as a field with no handler. Both clickable views are
 * remembered so unbind can detach their listeners, and unbind throws IllegalStateException once
 * bindings were cleared.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.ItemSkillHeaderLayout;

public final class ItemSkillAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private View leftButtonView;

  private View rightButtonView;

  public ItemSkillAdapter$HeaderHolder_ViewBinding(final ItemSkillAdapter.HeaderHolder target,
                                                   View source) {
    View view;
    target.mLeftFrameImageView = Utils.findRequiredViewAsType(source, R.id.iv_left_frame, "field 'mLeftFrameImageView'", ImageView.class);
    target.mRightFrameImageView = Utils.findRequiredViewAsType(source, R.id.iv_right_frame, "field 'mRightFrameImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftButton' and method 'onLeftClick'");
    target.mLeftButton = Utils.castView(view, R.id.btn_left, "field 'mLeftButton'", ImageButton.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightButton' and method 'onRightClick'");
    target.mRightButton = Utils.castView(view, R.id.btn_right, "field 'mRightButton'", ImageButton.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mCenterButton = Utils.findRequiredViewAsType(source, R.id.btn_center, "field 'mCenterButton'", ImageButton.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mLayout'", ItemSkillHeaderLayout.class);
  }

  @Override
  public void unbind() {
    // Only the left field is checked because both fields are set together in the constructor and
    // cleared together below, so one null means both are.
    if (leftButtonView == null) throw new IllegalStateException("Bindings already cleared.");

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
