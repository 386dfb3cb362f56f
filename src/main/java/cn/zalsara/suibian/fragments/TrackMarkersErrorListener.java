package cn.zalsara.suibian.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The footprints could not be fetched: the refresh stops and the error is shown. */
class TrackMarkersErrorListener implements Response.ErrorListener {

    private final TrackFragment fragment;

    TrackMarkersErrorListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
