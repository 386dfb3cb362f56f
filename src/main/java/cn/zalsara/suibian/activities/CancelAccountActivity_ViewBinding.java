/*
 * Connects the two buttons of a CancelAccountActivity to its closeClick and okClick methods and
 * disconnects them again. unbind must follow construction and may run only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  /**
   * Kept so unbind can remove the listener it set; the same holds for okButton.
   */
  private View closeButton;

  private View okButton;

  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    closeButton = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    okButton = Utils.findRequiredView(source, R.id.button, "method 'okClick'");
    // DebouncingOnClickListener ignores further bound clicks until the main thread re-enables
    // them, which filters repeated taps landing together.
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
