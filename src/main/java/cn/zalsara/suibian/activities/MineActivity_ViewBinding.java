/*
 * Binds MineActivity's grid field and its close and recharge click handlers to the layout using
 * debounced listeners. unbind clears them all and throws if the bindings were already cleared.
 */
package cn.zalsara.suibian.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View viewClose;

  private View viewRecharge;

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // Views bound only for clicks are kept in fields so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'rechargeAllClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Detaching the listeners drops the views' references back to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
