/*
 * Resets the talents of one prop type, sent as the prop_type field, and returns a map with "point"
 * from talent_value and "core" from prop_core.
 */
package cn.zalsara.suibian.request;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class PropTalentResetRequest extends ApiRequest<Map<String, Integer>> {

    private String propType;

    public PropTalentResetRequest(String propType, Response.Listener<Map<String, Integer>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/PropTalent/Reset", listener, errorListener);
        this.propType = propType;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, Integer>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // results is read with optJSONObject, but both fields are read with getInt. A missing or
        // non-numeric talent_value or prop_core therefore throws JSONException, and no map is
        // delivered.
        JSONObject resultsJson = response.optJSONObject("results");
        Map<String, Integer> map = new HashMap<>();
        int point = resultsJson.getInt("talent_value");
        int core = resultsJson.getInt("prop_core");
        map.put("point", point);
        map.put("core", core);
        return successResponse(map, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("prop_type", propType);
    }
}
