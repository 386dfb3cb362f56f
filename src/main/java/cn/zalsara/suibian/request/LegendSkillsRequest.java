/*
 * Fetches legend-skill prop counts and writes five of them from results into PlayerState. The
 * listener receives only an empty string, so callers have to read the counts from PlayerState.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PlayerState;
import org.json.JSONException;
import org.json.JSONObject;

public class LegendSkillsRequest extends ApiRequest<String> {

    public LegendSkillsRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Mercenary/LegendSkills", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // 获取道具数量
        JSONObject dataJson = response.optJSONObject("results");
        // Each getInt throws if its key is absent or not numeric. Fields assigned before the
        // failing one keep their new values, so a partial reply can leave PlayerState partly
        // updated.
        PlayerState.getInstance().sealCount = dataJson.getInt("rd_38");
        PlayerState.getInstance().barrierCount = dataJson.getInt("rd_39");
        PlayerState.getInstance().shieldCount = dataJson.getInt("rd_40");
        PlayerState.getInstance().pulseCount = dataJson.getInt("rd_41");
        PlayerState.getInstance().auraCount = dataJson.getInt("rd_42");

        return successResponse("", networkResponse);
    }
}
