/*
 * Wires a MineAdapter holder: the mine progress view is found by id and cast, and clicks on the
 * delete button are routed to the holder's deleteClick. ButterKnife's DebouncingOnClickListener
 * ignores rapid repeat clicks.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.MultiUserView;

public final class MineAdapter$VH_ViewBinding implements Unbinder {
  private View deleteButtonView;

  public MineAdapter$VH_ViewBinding(final MineAdapter.VH target, View source) {
    target.mMultiUserView = Utils.findRequiredViewAsType(source, R.id.view_multi_pb, "field 'mMultiUserView'", MultiUserView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
