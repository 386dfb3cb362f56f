/*
 * Asks the server to build a new item identified by an int id, sent as the form field "id". The
 * reply body is never read: any response that reaches parseResponse becomes an empty-string
 * success, so callers learn only that the call completed.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class BuildNewRequest extends ApiRequest<String> {
    private int buildId;

    public BuildNewRequest(int id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/buildnew", listener, errorListener);
        this.buildId = id;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("id", String.valueOf(buildId));
    }
}
