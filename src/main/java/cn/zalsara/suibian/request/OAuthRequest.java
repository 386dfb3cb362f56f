/*
 * Logs in through the oauth endpoint either with a mobile number and password or with an openid
 * profile, always adding a device id, and parses the whole reply into an Account. Each constructor
 * fills only its own set of fields, and addParams picks which set to send from userType alone.
 */
package cn.zalsara.suibian.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.Account;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthRequest extends ApiRequest<Account> {
    private String mobile;
    private String password;
    private int userType;
    private String deviceId;

    private String openId;
    private String nickname;
    private String headImgUrl;
    private int verified;

    public OAuthRequest(String mobile, String password, int userType, String deviceId,
                        Listener<Account> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/oauth2/oauth", listener, errorListener);
        this.mobile = mobile;
        this.password = password;
        this.userType = userType;
        this.deviceId = deviceId;
    }

    /**
     * The fields of the other constructor, mobile and password, keep their null defaults here.
     */
    public OAuthRequest(String openId, String nickname, String headImgUrl, int verified, int userType,
                        String deviceId, Listener<Account> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/oauth2/oauth", listener, errorListener);
        this.openId = openId;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.userType = userType;
        this.verified = verified;
        this.deviceId = deviceId;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<Account> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // The Account is built from the top-level object, not from a results entry.
        return successResponse(Account.formJson(jsonObject), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // user type 3 logs in with mobile and password
        if (userType == 3) {
            params.put("mobile", mobile);
            params.put("password", password);
        } else {
            params.put("openid", openId);
            params.put("nickname", nickname);

            // headimgurl is left out when the URL is null or empty, while openid and nickname are
            // put unconditionally.
            if (!TextUtils.isEmpty(headImgUrl)) {
                params.put("headimgurl", headImgUrl);
            }

            params.put("user_type", String.valueOf(userType));
            params.put("verified", String.valueOf(verified));
        }

        params.put("device_id", deviceId);
    }
}
