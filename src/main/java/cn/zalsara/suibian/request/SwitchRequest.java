/*
 * Sends an int id to the switch endpoint as the form field "id". Any reply that reaches parsing is
 * treated as an empty-string success, without reading the body.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class SwitchRequest extends ApiRequest<String> {
    private int switchId;

    public SwitchRequest(int id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/switch", listener, errorListener);
        this.switchId = id;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // String.valueOf writes the id in decimal, so a negative id such as -1 is sent as "-1".
        map.put("id", String.valueOf(switchId));
    }
}
