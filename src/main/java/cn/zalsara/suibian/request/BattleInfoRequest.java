/*
 * Fetches the player's department level by POST and writes it into PlayerState's gameConfig before
 * returning the raw results object to the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PlayerState;

/**
 * 接口：获取部门等级
 * <base url>/api/base/BattleInfo
 * POST
 */
public class BattleInfoRequest extends ApiRequest<JSONObject> {
    public BattleInfoRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/BattleInfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject dt, NetworkResponse response) throws JSONException {
        JSONObject results = dt.getJSONObject("results");
        // getInt throws JSONException if department_level is absent, so the shared level changes
        // only when the field is present.
        PlayerState.getInstance().gameConfig.departmentLevel = results.getInt("department_level");
        return successResponse(results, response);
    }

}
