/*
 * Binds the list_message view from the inflated layout into MessagePageFragment.mRecyclerView when
 * ButterKnife.bind runs in onCreateView.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MessagePageFragment_ViewBinding implements Unbinder {
  public MessagePageFragment_ViewBinding(MessagePageFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
  }

  /**
   * Nothing is released here; the bound field keeps its view.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
