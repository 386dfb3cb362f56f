package cn.zalsara.suibian.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class LocalMarkerListFragment_ViewBinding implements Unbinder {
    /**
     * Binds the pull-to-refresh list with id local_recyclerView.
     */
    public LocalMarkerListFragment_ViewBinding(LocalMarkerListFragment target, View source) {
        target.mRecyclerView  = Utils.findRequiredViewAsType(source, R.id.local_recyclerView, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }
}
