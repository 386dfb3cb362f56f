package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;

import org.json.JSONObject;

public class GradingRankingRequest extends ApiRequest<JSONObject> {

    public GradingRankingRequest(p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/grading/ranking", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<JSONObject> parseResponse(JSONObject response, j networkResponse) {
        // The raw results object is passed through, or null when it is absent.
        return successResponse(response.optJSONObject("results"), networkResponse);
    }
}
