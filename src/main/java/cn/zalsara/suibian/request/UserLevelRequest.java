/*
 * Fetches the user's level by POST, parses results into an ExpInfo, and saves it to UserProfile
 * when it is delivered.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ExpInfo;

/**
 * 接口：获取用户等级
 * <base url>/api/personalcenter/userlevel
 * POST
 */
public class UserLevelRequest extends ApiRequest<ExpInfo> {
    public UserLevelRequest(Response.Listener<ExpInfo> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/userlevel", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<ExpInfo> parseResponse(JSONObject dt, NetworkResponse response) {
        // optJSONObject yields null instead of throwing when results is missing, and that null is
        // passed on to fromJson.
        ExpInfo userLevel = ExpInfo.fromJson(dt.optJSONObject("results"));
        return successResponse(userLevel, response);
    }

    @Override
    protected void deliverResponse(ExpInfo response) {
        // The listener is called first and the level is saved afterwards; a null result is
        // delivered but not saved.
        super.deliverResponse(response);
        // 保存用户等级
        if (response != null) {
            UserProfile.getInstance().saveUserLevel(response);
        }
    }

}
