package cn.zalsara.suibian.request;

import java.util.Map;

import c.b.a.j;
import c.b.a.p;
import org.json.JSONObject;

public class BuyLimitRequest extends ApiRequest<JSONObject> {
    private int attribute;

    public BuyLimitRequest(int attribute, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/base/buylimit", listener, errorListener);
        this.attribute = attribute;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<JSONObject> parseResponse(JSONObject response, j networkResponse) {
        // Passes "results" through as is; null when the key is missing.
        return buildSuccessResponse(response.optJSONObject("results"), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The attribute integer is sent as its decimal string, e.g. 3 becomes "3".
        params.put("attribute", String.valueOf(attribute));
    }
}
