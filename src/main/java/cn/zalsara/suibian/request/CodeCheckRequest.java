/*
 * Checks a verification code for a mobile number and type, and passes the server's verify_code
 * string to the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeCheckRequest extends ApiRequest<String> {
    private String mobile;
    private String code;
    private int type;

    public CodeCheckRequest(String mobile, String code, int type, Listener<String> logLogin,
                            ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/code/check", logLogin, errorListener);
        this.mobile = mobile;
        this.code = code;
        this.type = type;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // verify_code is read from the top level of the reply, not from results as most requests
        // here do; getString throws JSONException when it is absent.
        return successResponse(jsonObject.getString("verify_code"), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("mobile", mobile);
        params.put("code", code);
        // type goes out as a decimal string; for example 2 becomes "2".
        params.put("type", String.valueOf(type));
    }
}
