package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import org.json.JSONObject;

public class BuyTalentValueRequest extends ApiRequest<Integer> {

    public BuyTalentValueRequest(p.b_2<Integer> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/PropTalent/BuyTalantValue", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<Integer> parseResponse(JSONObject response, j networkResponse) {
        // resultsJson is not null-checked; "next_diamond" falls back to 0 when absent.
        JSONObject resultsJson = response.optJSONObject("results");
        // Delivers the diamond cost of the next purchase, not the value just bought.
        int nextDiamond = resultsJson.optInt("next_diamond");
        return buildSuccessResponse(nextDiamond, networkResponse);
    }
}
