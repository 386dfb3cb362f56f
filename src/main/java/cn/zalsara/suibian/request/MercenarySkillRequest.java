/*
 * Reads the current skill of one mercenary, whose id is posted as mercenary_id. It returns a map
 * with "id" from skill_id and "level" from skill_level, and touches no shared state.
 */
package cn.zalsara.suibian.request;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MercenarySkillRequest extends ApiRequest<Map<String, Integer>> {

    private String mercenaryId;

    public MercenarySkillRequest(String mid, Response.Listener<Map<String, Integer>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Mercenary/Skill", listener, errorListener);
        mercenaryId = mid;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, Integer>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // results, skill_id and skill_level are all required. getJSONObject and getInt throw
        // JSONException when any of them is missing, so the listener never gets a map with absent
        // keys.
        JSONObject dataJson = response.getJSONObject("results");
        Map<String, Integer> map = new HashMap<>();
        int id = dataJson.getInt("skill_id");
        int level = dataJson.getInt("skill_level");
        map.put("id", id);
        map.put("level", level);
        return successResponse(map, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("mercenary_id", mercenaryId);
    }

}
