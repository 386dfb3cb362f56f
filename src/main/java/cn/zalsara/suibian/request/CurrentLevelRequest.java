/*
 * Fetches the current challenge level and returns the results object unchanged, while copying the
 * three equipment buff values from base_info into PlayerState as a side effect of parsing.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.PlayerState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentLevelRequest extends ApiRequest<JSONObject> {

    public CurrentLevelRequest(Listener<JSONObject> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/BaseChallenge/CurrentLevel", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONObject json = jsonObject.getJSONObject("results");
        JSONObject baseInfo = json.getJSONObject("base_info");

        // attack defense speed
        JSONArray equipmentValue = baseInfo.optJSONArray("equipment_value");
        // Only an array of exactly three entries is applied; a missing array or any other length
        // leaves the previous buff values in place.
        if (equipmentValue != null && equipmentValue.length() == 3) {
            // Each entry goes through toString and then parseInt, so both 12 and "12" give 12.
            PlayerState.getInstance().attackBuffValue = Integer.parseInt(equipmentValue.get(0).toString());
            PlayerState.getInstance().defenseBuffValue = Integer.parseInt(equipmentValue.get(1).toString());
            PlayerState.getInstance().speedBuffValue = Integer.parseInt(equipmentValue.get(2).toString());
        }

        return successResponse(json, networkResponse);
    }
}
