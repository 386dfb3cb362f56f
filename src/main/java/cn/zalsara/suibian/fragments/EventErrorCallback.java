package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The events could not be fetched: the progress bar goes and the error is shown. */
class EventErrorCallback implements Response.ErrorListener {

    private final EventFragment fragment;

    EventErrorCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.mProgressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
