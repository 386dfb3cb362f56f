/*
 * ButterKnife.bind creates this class for DailyBonusDialog. It fills the title, grid and button
 * fields from the inflated layout and routes btn_confirm clicks to onSignInClick. A missing id
 * throws a required-view exception at bind time. The debouncing listener ignores a second click in
 * the same frame, which reduces duplicate check-in requests.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class DailyBonusDialog_ViewBinding implements Unbinder {
  private View confirmButtonView;

  public DailyBonusDialog_ViewBinding(final DailyBonusDialog target, View source) {
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mButton' and method 'onSignInClick'");
    target.mButton = Utils.castView(view, R.id.btn_confirm, "field 'mButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
