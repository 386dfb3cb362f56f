/*
 * Uses a spy prop with no parameters of its own; the reply body is never read and the listener
 * always receives the fixed string "ok", so it learns nothing from the server's content.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

public class UseSpyPropRequest extends ApiRequest<String> {

    public UseSpyPropRequest(Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/UseSpyProp", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        return successResponse("ok", networkResponse);
    }
}
