package cn.zalsara.suibian.activities;

import com.android.volley.Response;

import cn.zalsara.suibian.views.LoadingDialog;

import org.json.JSONObject;

/** Keeps the server's answer (title, status) on the screen and shows it. */
class RedEventSuccessCallback implements Response.Listener<JSONObject> {

    private final RedEventActivity activity;
    private final LoadingDialog loadingDialog;

    RedEventSuccessCallback(RedEventActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(JSONObject result) {
        loadingDialog.dismiss();
        activity.dialogTitle = result.optString("title");
        activity.status = result.optInt("status");
        activity.onClickEvent();
    }
}
