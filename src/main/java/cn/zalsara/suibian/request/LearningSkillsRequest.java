/*
 * Asks the server to learn a skill for one mercenary, whose id is sent as the mercenary_id field.
 * It returns the resulting skill as a map with "id" from skill_id and "level" from skill_level.
 */
package cn.zalsara.suibian.request;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningSkillsRequest extends ApiRequest<Map<String, Integer>> {

    private String mercenaryId;

    public LearningSkillsRequest(String mid, Response.Listener<Map<String, Integer>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Mercenary/LearningSkills", listener, errorListener);
        mercenaryId = mid;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<Map<String, Integer>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONObject and getInt throw JSONException when results or either field is missing, so
        // a partial reply fails the parse instead of producing default values.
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
