/*
 * Binds DeployMercenaryDialog for ButterKnife: the rv_mercenary RecyclerView is assigned to
 * mRecyclerView, and btn_cancel clicks call onCancelClick through a debouncing listener. If either
 * id is missing from the layout, an exception is thrown when bind runs.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class DeployMercenaryDialog_ViewBinding implements Unbinder {
  private View cancelButtonView;

  public DeployMercenaryDialog_ViewBinding(final DeployMercenaryDialog target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mercenary, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
