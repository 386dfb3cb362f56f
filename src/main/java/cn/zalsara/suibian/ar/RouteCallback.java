package cn.zalsara.suibian.ar;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.ar.ui.ArArrow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes Baidu's walking route (result.routes[0].steps): each step's end becomes a route point,
 * named by its instruction, with the next step's length; then navigation starts.
 */
class RouteCallback extends com.loopj.android.http.JsonHttpResponseHandler {

    private final ARActivity activity;
    private final boolean showProgress;
    private ProgressDialog progress;

    RouteCallback(ARActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        if (showProgress) {
            progress = ProgressDialog.show(activity, null, "正在规划路线");
        }
    }

    @Override
    public void onFinish() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        JSONArray routes = result == null ? null : result.optJSONArray("routes");
        JSONArray steps = routes == null || routes.length() == 0 ? null : routes.optJSONObject(0).optJSONArray("steps");
        if (steps == null || steps.length() == 0) {
            Toast.makeText(activity, "没有找到路线", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ArArrow> arrows = new ArrayList<>();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.optJSONObject(i);
            JSONObject end = step.optJSONObject("stepDestinationLocation");
            JSONObject next = steps.optJSONObject(i + 1);
            arrows.add(new ArArrow(step.optString("stepDestinationInstruction"), end.optDouble("lat"), end.optDouble("lng"),
                    next == null ? 0 : (float) next.optDouble("distance")));
        }
        ArSensor.setRoute(arrows);
        // navigation's title bar first: the location update writes the distance left into it
        activity.startNavigation();
        if (ArSensor.getLocation() != null) {
            activity.onLocationUpdate(ArSensor.getLocation());
        }
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
