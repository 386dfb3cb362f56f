/*
 * Fetches spy information, copies department_level from results into the shared PlayerState spy
 * level, and hands the whole results object to the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PlayerState;
import org.json.JSONException;
import org.json.JSONObject;

public class SpyInfoRequest extends ApiRequest<JSONObject> {

    public SpyInfoRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/SpyInfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject dataJson = response.getJSONObject("results");
        // The level is assigned, not added, so the server's value replaces any raise that
        // AllotMercenaryRequest applied earlier.
        PlayerState.getInstance().gameConfig.spyLevel = dataJson.getInt("department_level");
        return successResponse(dataJson, networkResponse);
    }
}
