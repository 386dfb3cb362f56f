/*
 * Requests recovery for a point category, optionally paid with diamonds, and returns a map of two
 * long values, "honor" and "gain", read from the "results" object.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiRecoveryRequest extends ApiRequest<Map<String, Long>> {

    private String category;
    private boolean useDiamond;

    public PoiRecoveryRequest(String category, boolean useDiamond, Response.Listener<Map<String, Long>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/PoiRecovery", listener, errorListener);
        this.category = category;
        this.useDiamond = useDiamond;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<Map<String, Long>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject resultsJson = response.getJSONObject("results");
        Map<String, Long> result = new HashMap<>();
        // getLong throws when a key is missing or its value cannot be read as a number, so both
        // values are required for a successful parse.
        long honor = resultsJson.getLong("honor");
        long gain = resultsJson.getLong("gain");
        result.put("honor", honor);
        result.put("gain", gain);
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("category", category);
        // The flag is sent as "1" for true and "0" for false rather than as "true" or "false".
        map.put("use_diamond", useDiamond ? "1" : "0");
    }
}
