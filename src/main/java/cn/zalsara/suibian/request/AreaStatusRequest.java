/*
 * Sends a latitude and longitude pair to the "areastatus" endpoint and hands the "results" object
 * to LordState.fromJson, delivering the resulting LordState to the listener.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.LordState;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaStatusRequest extends ApiRequest<LordState> {

    /**
     * Coordinates captured at construction and sent only by addParams as form parameters.
     */
    private double lat;
    private double lng;

    public AreaStatusRequest(double lat, double lng, Response.Listener<LordState> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/area/areastatus", listener, errorListener);
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<LordState> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // optJSONObject returns null rather than throwing when "results" is absent or not an
        // object, so LordState.fromJson can be given null here.
        return successResponse(LordState.fromJson(response.optJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // String.valueOf on a double gives Java's decimal form, e.g. 31.2 is sent as "31.2".
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
    }
}
