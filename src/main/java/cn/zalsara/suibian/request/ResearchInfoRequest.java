package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchInfoRequest extends ApiRequest<JSONObject> {

    public ResearchInfoRequest(p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/base/researchinfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<JSONObject> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        // Returns the raw "results" object; throws if it is missing.
        JSONObject object = response.getJSONObject("results");
        return buildSuccessResponse(object, networkResponse);
    }
}
