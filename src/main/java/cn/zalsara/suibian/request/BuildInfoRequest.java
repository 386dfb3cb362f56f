/*
 * Sends a build action to the base endpoint with the device's last known coordinates attached. It
 * reports the constant "ok" for any parsed reply because the reply body is never read.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import android.location.Location;

import cn.zalsara.suibian.MyApplication;

import java.util.Map;

import org.json.JSONObject;

public class BuildInfoRequest extends ApiRequest<String> {

    public BuildInfoRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/build", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<String> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) {
         return successResponse("ok", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The position is read from the application's location helper when the parameters are
        // built, not when the request is constructed.
        Location location = MyApplication.getInstance().getLocationHelper().getLastLocation();
        // With no last location the request goes out with neither lat nor lng.
        if (location != null) {
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("lng", String.valueOf(location.getLongitude()));
        }
    }
}
