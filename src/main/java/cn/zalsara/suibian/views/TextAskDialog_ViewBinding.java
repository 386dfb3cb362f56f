/*
 * Connects a TextAskDialog to its layout. It stores the message text view in the dialog's field
 * and attaches debouncing click listeners that call onConfirmClick and onCancelClick. unbind
 * clears the field and both listeners, and throws if called again.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class TextAskDialog_ViewBinding implements Unbinder {
  private TextAskDialog target;

  /**
   * The buttons have no fields on the dialog, so these references are the only way unbind can
   * reach them.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public TextAskDialog_ViewBinding(final TextAskDialog target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextView'", TextView.class);
    // Looked up without a cast because the button is used only for its click.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    confirmView = view;
    // The debouncing listener drops a quick repeat click, so a double tap does not run the confirm
    // listener twice.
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
    TextAskDialog target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    // Detaching the listeners drops the views' references to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
