package cn.zalsara.suibian.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pulling the list down fetches the footprints again. */
class TrackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final TrackFragment fragment;

    TrackRefreshListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMarkers();
    }
}
