package cn.zalsara.suibian.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The search failed: the loading dialog goes and the error is shown. */
class GridLoadErrorCallback implements Response.ErrorListener {

    private final GridFragment fragment;

    GridLoadErrorCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.popup != null) {
            fragment.popup.dismiss();
            fragment.popup = null;
        }
        Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
