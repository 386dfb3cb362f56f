/*
 * Performs a legend recruit for the department id given at construction and returns the recruited
 * mercenary parsed from results.mercenary.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.MercenarySkill;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendRecruitRequest extends ApiRequest<MercenarySkill> {

    private String departmentId;

    public LegendRecruitRequest(String departmentId,
                                 Listener<MercenarySkill> listener,
                                 ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Mercenary/LegendRecruit", listener, errorListener);
        this.departmentId = departmentId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<MercenarySkill> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // optJSONObject yields null rather than throwing when "results" is absent, while
        // getJSONObject throws JSONException when "mercenary" is missing; unlike RecruitRequest,
        // no diamond balance is read or stored here.
        return successResponse(MercenarySkill.fromJson(response.optJSONObject("results").getJSONObject("mercenary")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("department_id", departmentId);
    }
}
