package cn.zalsara.suibian.fragments;

import android.view.View;

import com.android.volley.Response;

import cn.zalsara.suibian.data.dao.UserMarkerDao;
import cn.zalsara.suibian.models.UserMarker;

import java.util.List;

/** The server's footprints replace the list and are kept on the device for the next start. */
class TrackMarkersResponseListener implements Response.Listener<List<UserMarker>> {

    private final TrackFragment fragment;

    TrackMarkersResponseListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<UserMarker> response) {
        UserMarkerDao dao = new UserMarkerDao();
        for (UserMarker marker : response) {
            dao.save(marker);
        }
        fragment.markers.clear();
        fragment.markers.addAll(response);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateDistances(fragment.lastLocation);
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        fragment.mEmpty.setVisibility(response.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
