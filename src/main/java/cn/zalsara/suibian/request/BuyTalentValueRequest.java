/*
 * Buys talent value with no request fields and returns only the next_diamond integer taken from
 * results.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONObject;

public class BuyTalentValueRequest extends ApiRequest<Integer> {

    public BuyTalentValueRequest(Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/PropTalent/BuyTalantValue", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Integer> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        JSONObject resultsJson = response.optJSONObject("results");
        // optInt gives 0 when next_diamond is missing or not numeric, so a 0 result cannot be told
        // apart from an absent value.
        int nextDiamond = resultsJson.optInt("next_diamond");
        return successResponse(nextDiamond, networkResponse);
    }
}
