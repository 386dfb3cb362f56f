/*
 * Fetches the unread news count from the "UnreadNewsCount" endpoint and falls back to 0 when no
 * count is present.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class UnreadNewsCountRequest extends ApiRequest<Integer> {

    public UnreadNewsCountRequest(Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/news/UnreadNewsCount", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Integer> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // Stays 0 when "results" or its "count" is missing or JSON null.
        int count = 0;
        if (!response.isNull("results")) {
            JSONObject jsonObject = response.optJSONObject("results");
            if (!jsonObject.isNull("count")) {
                // optInt gives 0 for a non-numeric count and parses numeric strings, e.g. "5"
                // becomes 5.
                count = jsonObject.optInt("count");
            }
        }
        return successResponse(count, networkResponse);
    }
}
