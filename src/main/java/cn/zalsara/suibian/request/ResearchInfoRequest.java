/*
 * Fetches research information and passes the results object to the listener as raw JSON.
 * getJSONObject throws JSONException when results is missing or is not an object, so no partial
 * value is delivered.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchInfoRequest extends ApiRequest<JSONObject> {

    public ResearchInfoRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/researchinfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject object = response.getJSONObject("results");
        return successResponse(object, networkResponse);
    }
}
