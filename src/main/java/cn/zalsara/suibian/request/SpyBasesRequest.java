/*
 * Fetches equipment figures by POST and copies them into shared PlayerState before handing the raw
 * results object to the listener. Counts come from equipment_status, which must be present, and
 * values come from the optional equipment_value; each array is read as attack, defense and speed
 * in that order.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PlayerState;

/**
 * 接口：获取侦查
 * <base url>/api/base/SpyBases
 * POST
 */
public class SpyBasesRequest extends ApiRequest<JSONObject> {
    public SpyBasesRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/SpyBases", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject dt, NetworkResponse response) throws JSONException {
        JSONObject results = dt.getJSONObject("results");
        JSONArray arr = results.getJSONArray("equipment_status");
        // Only an array of exactly three entries is applied; any other length leaves the previous
        // counts in PlayerState unchanged.
        if (arr.length() == 3) {
            // Going through toString and parseInt accepts both numeric and string entries, so 4
            // and "4" both store 4.
            PlayerState.getInstance().attackBuffCount = Integer.parseInt(arr.get(0).toString());
            PlayerState.getInstance().defenseBuffCount = Integer.parseInt(arr.get(1).toString());
            PlayerState.getInstance().speedBuffCount = Integer.parseInt(arr.get(2).toString());
        }
        // optJSONArray returns null instead of throwing when the field is missing, so a response
        // without values still succeeds and keeps the old values.
        JSONArray arr2 = results.optJSONArray("equipment_value");
        if (arr2 != null) {
            if (arr2.length() == 3) {
                PlayerState.getInstance().attackBuffValue = Integer.parseInt(arr2.get(0).toString());
                PlayerState.getInstance().defenseBuffValue = Integer.parseInt(arr2.get(1).toString());
                PlayerState.getInstance().speedBuffValue = Integer.parseInt(arr2.get(2).toString());
            }
        }
        return successResponse(results, response);
    }

}
