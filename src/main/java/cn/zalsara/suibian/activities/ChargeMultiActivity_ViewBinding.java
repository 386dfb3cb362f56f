/*
 * Binds the close button, recycler view and auto-charge button of a ChargeMultiActivity to its
 * fields and routes auto-charge clicks to onOnekeyChargeClick. unbind clears all three fields and
 * the listener, and may run only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ChargeMultiActivity_ViewBinding implements Unbinder {
  private ChargeMultiActivity target;

  /**
   * Kept apart from the field so unbind can still remove the listener after clearing the
   * activity's field.
   */
  private View autoChargeView;

  public ChargeMultiActivity_ViewBinding(final ChargeMultiActivity target, View source) {
    this.target = target;

    target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mCloseImageButton'", Button.class);
    target.mChargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bus_charge, "field 'mChargeRecyclerView'", RecyclerView.class);
    View view;
    // The view is found once and serves both as the Button field and as the click source. The
    // close button gets no listener here because the activity sets its own.
    view = Utils.findRequiredView(source, R.id.btn_auto_charge, "field 'mAutoChargeButton' and method 'onOnekeyChargeClick'");
    target.mAutoChargeButton = Utils.castView(view, R.id.btn_auto_charge, "field 'mAutoChargeButton'", Button.class);
    autoChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOnekeyChargeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeMultiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseImageButton = null;
    target.mChargeRecyclerView = null;
    target.mAutoChargeButton = null;

    autoChargeView.setOnClickListener(null);
    autoChargeView = null;
  }
}
