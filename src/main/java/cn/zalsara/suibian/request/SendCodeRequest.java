/*
 * Asks the code endpoint to send a code for a mobile number and type; CodeCheckRequest posts the
 * same mobile and type fields together with the code.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class SendCodeRequest extends ApiRequest<String> {
    private String mobile;
    private int type;

    public SendCodeRequest(String mobile, int type, Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/code/send", listener, errorListener);
        this.mobile = mobile;
        this.type = type;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        // The body is not read and the listener always receives the fixed string "success".
        return successResponse("success", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
    }
}
