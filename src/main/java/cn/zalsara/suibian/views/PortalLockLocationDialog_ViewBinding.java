/*
 * Connects the lock dialog to its inflated layout for ButterKnife. The constructor assigns the
 * requirement container and wires both buttons, through debouncing click listeners, to normalClick
 * and goldenClick. unbind removes those listeners and drops the button references.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;

public class PortalLockLocationDialog_ViewBinding implements Unbinder {
  private View normalButton;
  private View goldenButton;

  public PortalLockLocationDialog_ViewBinding(final PortalLockLocationDialog target, View source) {
    // The lookup is required, so a layout without R.id.ll fails here; the message names the field
    // it was meant for.
    target.mRequireLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll, "field 'mRequireLayout'", LinearLayout.class);
    normalButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_normal, "method 'normalClick'");
    normalButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.normalClick();
      }
    });
    goldenButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_golden, "method 'goldenClick'");
    goldenButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goldenClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the listeners and button references are cleared; target.mRequireLayout stays assigned.
    normalButton.setOnClickListener(null);
    normalButton = null;
    goldenButton.setOnClickListener(null);
    goldenButton = null;
  }
}
