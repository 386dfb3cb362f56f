package cn.zalsara.suibian.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c_2;

import cn.zalsara.suibian.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class LocalMarkerListFragment_ViewBinding implements Unbinder {
    /**
     * Binds the pull-to-refresh list with id local_recyclerView.
     */
    public LocalMarkerListFragment_ViewBinding(LocalMarkerListFragment target, View source) {
        target.mRecyclerView  = c_2.c(source, R.id.local_recyclerView, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }
}
