/*
 * Connects a SearchHistoryAdapter.ViewHolder to its row views. ButterKnife.bind finds this class
 * by the holder's binary name plus _ViewBinding and calls this (target, source) constructor. The
 * constructor fills the name TextView and sends delete-button taps to onDeleteClick.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {

  private View deleteView;

  public SearchHistoryAdapter$ViewHolder_ViewBinding(
      SearchHistoryAdapter.ViewHolder target, View source) {
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_history_name, "field 'mNameTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    deleteView = view;
    // The debouncing listener drops further taps until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override public void unbind() {

  }
}
