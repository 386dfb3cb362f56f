package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.data.PlayerState;
import org.json.JSONException;
import org.json.JSONObject;

public class SpyInfoRequest extends ApiRequest<JSONObject> {

    public SpyInfoRequest(p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/base/SpyInfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<JSONObject> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        JSONObject dataJson = response.getJSONObject("results");
        // Caches the department level into game config as a side effect of parsing, before
        // delivery.
        PlayerState.getInstance().gameConfig.spyLevel = dataJson.getInt("department_level");
        return buildSuccessResponse(dataJson, networkResponse);
    }
}
