/*
 * Sends a caller-supplied data string, together with the current user's identifier, to the
 * defense-status endpoint. It reports an empty-string success without reading the reply.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;

import java.util.Map;

import org.json.JSONObject;

public class GetDefenseStatusRequest extends ApiRequest<String> {
    private String data;

    public GetDefenseStatusRequest(String data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/upgrade/getdefensestatuss", listener, errorListener);
        this.data = data;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // The user id is read inside addParams rather than in the constructor, so it reflects the
        // profile's account at the moment the parameters are built.
        map.put("userid", UserProfile.getInstance().getAccount().userIdentifier);
        map.put("data", data);
    }
}
