/*
 * Fetches the number of unreceived messages and passes it to the listener as an Integer.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreceivedCountRequest extends ApiRequest<Integer> {

    public UnreceivedCountRequest(Listener<Integer> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/message/UnreceivedCount", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Integer> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // getJSONObject and getInt throw JSONException when results or count is missing; getInt
        // also accepts a numeric string such as "3".
        int count = jsonObject.getJSONObject("results").getInt("count");
        return successResponse(count, networkResponse);
    }
}
