package cn.zalsara.suibian.fragments;

import cn.zalsara.suibian.activities.UserMarkerDetailActivity;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;

/** A footprint opens in its detail screen. */
class TrackItemClickListener implements OnItemClickListener {

    private final TrackFragment fragment;

    TrackItemClickListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int pos) {
        UserMarkerDetailActivity.start(fragment.getActivity(), fragment.markers.get(pos));
    }
}
