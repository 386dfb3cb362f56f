/*
 * Uses a transfer at the given coordinates by posting lat, lng, type and a mark flag. On success
 * it returns a string map of the new position and panorama identifiers. A reply with success set
 * to false becomes an error carrying show_message.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UseForIosRequest extends ApiRequest<HashMap<String, String>> {
    private double lat;
    private double lng;
    private int type;
    private boolean mark;

    public UseForIosRequest(int type, double lat, double lng, boolean mark, Response.Listener<HashMap<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/transfer/useforios", listener, errorListener);
        this.lat = lat;
        this.lng = lng;
        this.mark = mark;
        this.type = type;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected com.android.volley.Response<HashMap<String, String>> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        boolean success = results.getBoolean("success");

        HashMap<String, String> data = new HashMap<>();
        if (success) {
            String lat = results.getString("lat");
            String lng = results.getString("lng");
            // optString returns an empty string when streetscape_path is absent, so "panoPath" is
            // always present in the map.
            String streetscapePath = results.optString("streetscape_path");

            data.put("lat", lat);
            data.put("lng", lng);
            // panoId and inPanoId appear only when the server sends a non-null value, so readers
            // of the map must handle their absence.
            if (!results.isNull("streetscape_id")) {
                String streetscape_id = results.optString("streetscape_id");
                // The server's streetscape_id is stored under panoId, and inside_streetscape_id
                // below is stored under inPanoId.
                data.put("panoId", streetscape_id);
            }
            if (!results.isNull("inside_streetscape_id")) {
                String pano_id = results.optString("inside_streetscape_id");
                data.put("inPanoId", pano_id);
            }
            data.put("panoPath", streetscapePath);

            return successResponse(data, networkResponse);
        } else {
            return buildError(results.getString("show_message"));
        }
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The doubles become Java's decimal text; for example, 31.5 gives "31.5".
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        // The mark flag is sent as "1" or "0".
        params.put("mark", mark ? "1" : "0");
        params.put("type", String.valueOf(type));
    }
}
