/*
 * Sends a close-account call with no fields. Any reply that reaches parseResponse is reported to
 * the listener as Boolean.TRUE, and its body is never read.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONObject;

public class CloseAccountRequest extends ApiRequest<Boolean> {

    public CloseAccountRequest(Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/system/CloseAccount", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Boolean> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse(Boolean.TRUE, networkResponse);
    }
}
