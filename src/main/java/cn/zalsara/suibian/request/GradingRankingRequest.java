/*
 * Posts to the grading "ranking" endpoint and delivers the raw "results" object to the listener,
 * leaving all parsing to the caller.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class GradingRankingRequest extends ApiRequest<JSONObject> {

    public GradingRankingRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/grading/ranking", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // optJSONObject yields null when "results" is absent or not an object, so the listener can
        // receive null.
        return successResponse(response.optJSONObject("results"), networkResponse);
    }
}
