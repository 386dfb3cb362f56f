package cn.zalsara.suibian.request;

import java.util.Map;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.models.ManorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends ApiRequest<ManorInfo> {
    private String userId;

    public UserRequest(String userId, p.b_2<ManorInfo> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/personalcenter/user", listener, errorListener);
        this.userId = userId;
    }

    /**
     * Marked retryable, unlike the other requests here, and sent with auth level 0.
     */
    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public int getCacheMode() {
        return 1;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected p<ManorInfo> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        return successResponse(ManorInfo.fromJson(response.optJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // A null userId puts a null value into the parameter map.
        params.put("user_id", userId);
    }
}
