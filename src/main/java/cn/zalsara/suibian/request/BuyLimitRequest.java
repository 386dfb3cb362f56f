/*
 * Posts the chosen attribute as a string form field to the buy-limit endpoint and hands the raw
 * results object to the listener without parsing it further.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONObject;

public class BuyLimitRequest extends ApiRequest<JSONObject> {
    private int attribute;

    public BuyLimitRequest(int attribute, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/buylimit", listener, errorListener);
        this.attribute = attribute;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // optJSONObject is used here, so a reply without results delivers null instead of failing
        // the parse.
        return successResponse(response.optJSONObject("results"), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("attribute", String.valueOf(attribute));
    }
}
