/*
 * Submits a real-name verification, with name, card id, mobile number and verification code as
 * form fields. It reports "success" for any reply that reaches parsing, without reading the body.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthRequest extends ApiRequest<String> {

    private String mobile;
    private String name;
    private String cardId;
    private String verifyCode;

    /**
     * The constructor takes name first and mobile third, an order that differs from the fields and
     * the parameter map, so callers must follow this signature exactly.
     */
    public RealNameAuthRequest(String name,
                               String cardId,
                               String mobile,
                               String verifyCode,
                               Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/user/RealNameAuth", listener, errorListener);
        this.mobile = mobile;
        this.name = name;
        this.cardId = cardId;
        this.verifyCode = verifyCode;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("success", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // Values are put as given, with no trimming or check, so a null argument ends up as a null
        // map value.
        map.put("mobile", mobile);
        map.put("verify_code", verifyCode);
        map.put("name", name);
        map.put("cardid", cardId);
    }
}
