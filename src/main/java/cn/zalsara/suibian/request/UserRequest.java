/*
 * Loads the data for one user id from the personalcenter "user" endpoint and parses "results" into
 * a ManorInfo. It is the only request among these that overrides isRetryable to return true, and
 * it uses cache mode 1 with auth level 0.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.ManorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends ApiRequest<ManorInfo> {
    private String userId;

    public UserRequest(String userId, Response.Listener<ManorInfo> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/user", listener, errorListener);
        this.userId = userId;
    }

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
    protected Response<ManorInfo> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // optJSONObject may hand null to ManorInfo.fromJson when "results" is missing or not an
        // object.
        return successResponse(ManorInfo.fromJson(response.optJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // userId is sent exactly as passed to the constructor.
        params.put("user_id", userId);
    }
}
