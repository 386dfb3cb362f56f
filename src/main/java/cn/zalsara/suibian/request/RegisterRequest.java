/*
 * Registers a new account with phone number, password, nickname and verification code. It sends no
 * stored credentials, because its auth level is 0. The whole reply is parsed into an Account for
 * the listener.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.Account;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 注册
public class RegisterRequest extends ApiRequest<Account> {

    /**
     * Set once in the constructor and read each time addParams runs.
     */
    private String mobile;
    private String password;
    private String nickname;
    private String verifyCode;

    public RegisterRequest(String mobile, String password, String nickName,
                            String verifyCode, Response.Listener<Account> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/user/register",
                listener, errorListener);
        this.mobile = mobile;
        this.password = password;
        this.nickname = nickName;
        this.verifyCode = verifyCode;
    }

    @Override
    protected int getAuthLevel() {
        // 0 makes getParams skip the account lookup, so this works before anyone has logged in.
        return 0;
    }

    @Override
    protected Response<Account> parseResponse(JSONObject jsonObject,
                                              NetworkResponse response) throws JSONException {
        // The whole top-level object is parsed, not a results sub-object.
        Account account = Account.formJson(jsonObject);
        return successResponse(account, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The four fields are sent as given; the constructor's nickName becomes the nickname
        // field.
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("nickname", nickname);
        params.put("verify_code", verifyCode);
    }
}
