/*
 * Recruits a mercenary by a given recruit way and optional activity id, stores the returned
 * diamond balance in UserProfile, and returns the mercenary parsed from results.mercenary.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenarySkill;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitRequest extends ApiRequest<MercenarySkill> {

    private String recruitWay;
    private String activityId;

    public RecruitRequest(String recruitWay, String activityId,
                          Listener<MercenarySkill> listener,
                          ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/recruit", listener, errorListener);
        this.recruitWay = recruitWay;
        this.activityId = activityId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<MercenarySkill> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.optJSONObject("results");
        // The balance is saved before the mercenary is parsed, so if "mercenary" is missing the
        // JSONException comes after UserProfile already holds the new count.
        int diamondCount = results.getInt("diamond_count");
        UserProfile.getInstance().setDiamonds(diamondCount);
        return successResponse(MercenarySkill.fromJson(results.getJSONObject("mercenary")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("recruit_way", recruitWay);
        // A null activity id leaves the key out of the request; any non-null value, even an empty
        // one, is sent.
        if (activityId!=null)
            map.put("activity_id", activityId);
    }
}
