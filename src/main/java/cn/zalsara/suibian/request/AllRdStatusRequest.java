package cn.zalsara.suibian.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the raw results array without parsing; callers read each entry themselves.
 */
public class AllRdStatusRequest extends ApiRequest<JSONArray> {

    public AllRdStatusRequest(c.b.a.p.b_2<JSONArray> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/base/AllRDStatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected c.b.a.p<JSONArray> parseResponse(JSONObject response, c.b.a.j networkResponse) throws JSONException {
         // A missing results array throws JSONException instead of delivering an empty value.
         return successResponse(response.getJSONArray("results"), networkResponse);
    }
}
