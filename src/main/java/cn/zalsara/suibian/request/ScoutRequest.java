/*
 * Triggers a scout action with the user's credentials and ignores the reply body.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

// 侦察
public class ScoutRequest extends ApiRequest<String> {

    public ScoutRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/Transfer/Scout",
                listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse response) {
        // A non-null empty string makes sure the listener is still called.
        return successResponse("", response);
    }
}
