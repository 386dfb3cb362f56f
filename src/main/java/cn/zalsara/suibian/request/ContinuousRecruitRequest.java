/*
 * Runs a continuous recruit, optionally tied to an activity, and returns the recruited mercenaries
 * from results.mercenarys as MercenarySkill objects in array order. The new diamond balance from
 * results.diamond_count is written to the UserProfile singleton during parsing, not at delivery.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenarySkill;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinuousRecruitRequest extends ApiRequest<List<MercenarySkill>> {
    private String activityId;

    public ContinuousRecruitRequest(String id, Response.Listener<List<MercenarySkill>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/ContinuousRecruit", listener, errorListener);
        this.activityId = id;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<List<MercenarySkill>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject resultsJson = response.optJSONObject("results");
        // The diamond update happens before the mercenary array is read, so if a later
        // getJSONArray or getJSONObject throws, the balance has already changed while the request
        // reports a parse failure.
        int diamondCount = resultsJson.getInt("diamond_count");
        UserProfile.getInstance().setDiamonds(diamondCount);
        List<MercenarySkill> mercenarySkills = new ArrayList<>();
        JSONArray mercenarysArray = resultsJson.getJSONArray("mercenarys");
        for (int i = 0; i < mercenarysArray.length(); i++) {
            JSONObject skillJson = mercenarysArray.getJSONObject(i);
            MercenarySkill mercenarySkill = MercenarySkill.fromJson(skillJson);
            mercenarySkills.add(mercenarySkill);
        }
        return successResponse(mercenarySkills, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // Without an activity id the field is left out altogether rather than sent as an empty
        // value.
        if (activityId != null) {
            map.put("activity_id", activityId);
        }
    }
}
