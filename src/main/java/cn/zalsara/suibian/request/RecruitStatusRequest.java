/*
 * Fetches the recruit status and hands the raw "results" JSONObject to the listener without
 * mapping it to a model.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class RecruitStatusRequest extends ApiRequest<JSONObject> {

    public RecruitStatusRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/recruitstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // optJSONObject returns null when "results" is missing or not an object, and that null is
        // delivered as a success.
        JSONObject state = response.optJSONObject("results");
        return successResponse(state, networkResponse);
    }
}
