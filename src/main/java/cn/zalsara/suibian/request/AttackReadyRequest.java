/*
 * Asks the defense "attackready" endpoint to prepare an attack on one point of interest and reads
 * the outcome from results.success. On success it stores the returned total gold in the shared
 * UserProfile and delivers the "connect_strs" array as a list of strings. On failure the server's
 * "show_message" text becomes an error through buildError. It uses auth level 2 rather than 1.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttackReadyRequest extends ApiRequest<List<String>> {

    private String poiId;

    public AttackReadyRequest(String poiId, Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/defense/attackready", listener, errorListener);
        this.poiId = poiId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<List<String>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        boolean success = results.getBoolean("success");
        // Failure is reported inside a normal response body, so the branch is chosen here from the
        // success flag, not from the HTTP status.
        if (success) {
            long totalGold = results.getLong("total_gold");
            // Gold is written to the shared profile during parsing, before the list reaches the
            // listener.
            UserProfile.getInstance().setGold(totalGold);
            JSONArray array = results.getJSONArray("connect_strs");
            List<String> refs = new ArrayList<>();
            for (int index = 0, l = array.length(); index < l; index++) {
                refs.add(array.getString(index));
            }
            return successResponse(refs, networkResponse);
        } else {
            return buildError(results.getString("show_message"));
        }
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // poi_id is the only parameter this request sends.
        params.put("poi_id", poiId);
    }
}
