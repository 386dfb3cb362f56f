/*
 * Binds a SkillLearnDialog to its inflated layout. The constructor looks up the title text, the
 * requirement layout and the confirm button by id and stores them in the dialog's fields. It also
 * gives the confirm and cancel buttons click listeners that call onConfirmClick and onCancelClick.
 * unbind reverses all of this, and the instance cannot be unbound twice.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class SkillLearnDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind sets it to null and uses that null to detect a repeat call.
   */
  private SkillLearnDialog target;

  /**
   * Kept only so unbind can remove the listener; the cancel button has no field on the dialog, so
   * cancelView is the only handle to it.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public SkillLearnDialog_ViewBinding(final SkillLearnDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mRequireLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mRequireLayout'", LinearLayout.class);
    // The description names both uses of the view, so a missing id reports the field and the
    // handler together.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mButton' and method 'onConfirmClick'");
    target.mButton = Utils.castView(view, R.id.btn_confirm, "field 'mButton'", StateButton.class);
    confirmView = view;
    // The debouncing listener drops a click that follows another before it has been handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillLearnDialog target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mRequireLayout = null;
    target.mButton = null;

    // Removing the listeners drops their references to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
