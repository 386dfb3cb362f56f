/*
 * Binds LocalMarkerListFragment's pull-to-refresh list by looking up the required view with id
 * local_recyclerView as a PullToRefreshRecyclerView. unbind clears both the field and the stored
 * target, and throws IllegalStateException if it is called again.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class LocalMarkerListFragment_ViewBinding implements Unbinder {
    private LocalMarkerListFragment target;

    public LocalMarkerListFragment_ViewBinding(LocalMarkerListFragment target, View source) {
        this.target = target;
        target.mRecyclerView  = Utils.findRequiredViewAsType(source, R.id.local_recyclerView, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalMarkerListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
