package cn.zalsara.suibian.fragments;

/** Nothing kept on the device yet: fetches the footprints, showing the refresh spinner. */
class TrackFirstLoadRunnable implements Runnable {

    private final TrackFragment fragment;

    TrackFirstLoadRunnable(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadMarkers();
    }
}
