/*
 * Posts to the AllRDStatus endpoint and hands the listener the raw "results" array from the reply,
 * with no parsing of its items.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRdStatusRequest extends ApiRequest<JSONArray> {

    public AllRdStatusRequest(Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/AllRDStatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<JSONArray> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
         // getJSONArray throws JSONException when "results" is absent or is not an array, and that
         // exception leaves parseResponse instead of producing a success.
         return successResponse(response.getJSONArray("results"), networkResponse);
    }
}
