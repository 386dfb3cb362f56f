/*
 * Resets a password by posting the mobile, verify_code and password form fields. Any reply that
 * reaches parseResponse gives the listener the fixed string "success", and the reply body is not
 * read.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import org.json.JSONObject;

public class ResetPasswordRequest extends ApiRequest<String> {

    private String mobile;
    private String verifyCode;
    private String password;

    public ResetPasswordRequest(String mobile, String verifyCode, String password, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/user/reset_password", listener, errorListener);
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    protected int getAuthLevel() {
        // This is the only request here that returns 0; every other request returns 1 or 2.
        return 0;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("success", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        params.put("password", password);
    }
}
