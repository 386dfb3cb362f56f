/*
 * Posts to the personal-center bus endpoint and converts the reply's "results" object into a
 * Building for the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import org.json.JSONObject;

import cn.zalsara.suibian.models.Building;

public class BusRequest extends ApiRequest<Building> {

    public BusRequest(Response.Listener<Building> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/bus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<Building> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) {
        // optJSONObject yields null rather than throwing when "results" is missing, so
        // Building.fromJson receives that null.
        Building target = Building.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }
}
