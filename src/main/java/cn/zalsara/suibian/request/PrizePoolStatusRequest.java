/*
 * Fetches the prize pool status and hands the results object to the listener without further
 * parsing.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizePoolStatusRequest extends ApiRequest<JSONObject> {

    public PrizePoolStatusRequest(Listener<JSONObject> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Grading/PrizePoolStatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // getJSONObject throws JSONException when results is missing or not an object, so no
        // partial status is delivered.
        return successResponse(jsonObject.getJSONObject("results"), networkResponse);
    }
}
