/*
 * Pays for a transfer by posting the coordinates, the type and an optional streetscape id. When
 * the reply has success set to true, the listener receives the gold and diamond totals as strings,
 * which are then written into UserProfile. When success is false, the reply becomes an error
 * carrying the server's show_message text.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserProfile;

public class PayForIosRequest extends ApiRequest<HashMap<String, String>> {
    /**
     * The coordinates are kept as the caller's strings and sent unchanged.
     */
    private String lat;
    private String lng;
    private String streetscapeId;
    private int type;

    public PayForIosRequest(int type, String lat, String lng, String streetscapeId, Response.Listener<HashMap<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/transfer/payforios", listener, errorListener);
        this.lat = lat;
        this.lng = lng;
        this.streetscapeId = streetscapeId;
        this.type = type;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected com.android.volley.Response<HashMap<String, String>> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        // getBoolean throws JSONException when "success" is missing, so an incomplete reply
        // reaches neither branch.
        boolean success = results.getBoolean("success");

        HashMap<String, String> data = new HashMap<>();
        if (success) {
            String gold = results.getString("total_gold");
            String diamond = results.getString("total_diamond");
            // open_up is optional; when it is present, it updates PortalState during parsing,
            // before the response is delivered.
            if (!results.isNull("open_up")) {
                PortalState.getInstance().setActive(results.getBoolean("open_up"));
            }
            // These "gold" and "diamond" keys are the ones deliverResponse reads back.
            data.put("gold", gold);
            data.put("diamond", diamond);
            return successResponse(data, networkResponse);
        } else {
            return buildError(results.getString("show_message"));
        }
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("type", String.valueOf(type));
        // A null streetscapeId leaves the field out entirely rather than sending an empty value.
        if (streetscapeId != null) {
            params.put("streetscape_id", streetscapeId);
        }
    }

    @Override
    protected void deliverResponse(HashMap<String, String> response) {
        super.deliverResponse(response);
        if (response != null)
        {
            // Both values are parsed from the server's strings; for example, "1200" and "35" give
            // 1200L gold and 35 diamonds, and non-numeric text throws NumberFormatException here.
            long gold = Long.valueOf(response.get("gold"));
            int diamond = Integer.valueOf(response.get("diamond"));
            // The diamond count goes to setDiamonds and the gold total to setGold, both after
            // the listener has run.
            UserProfile.getInstance().setDiamonds(diamond);
            UserProfile.getInstance().setGold(gold);
        }
    }
}
