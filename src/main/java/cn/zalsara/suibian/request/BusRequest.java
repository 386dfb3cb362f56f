package cn.zalsara.suibian.request;

import org.json.JSONObject;

import cn.zalsara.suibian.models.Building;

/**
 * Fetches the user's bus building; a missing results object is passed to Building.fromJson as
 * null.
 */
public class BusRequest extends ApiRequest<Building> {

    public BusRequest(c.b.a.p.b_2<Building> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/personalcenter/bus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected c.b.a.p<Building> parseResponse(JSONObject response, c.b.a.j networkResponse) {
        Building target = Building.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }
}
