package cn.zalsara.suibian.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.views.LoadingDialog;

/** The event check failed: the loading dialog goes and the error is shown. */
class RedEventErrorCallback implements Response.ErrorListener {

    private final RedEventActivity activity;
    private final LoadingDialog loadingDialog;

    RedEventErrorCallback(RedEventActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
