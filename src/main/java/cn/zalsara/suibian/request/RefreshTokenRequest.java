/*
 * Exchanges the stored refresh token for new credentials. Parsing writes any returned token fields
 * into the caller's Account in place. Delivery then saves that account to UserProfile before
 * handing on the result.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenRequest extends ApiRequest<String> {

    /**
     * The same Account instance supplies the outgoing refresh token and is overwritten by the
     * reply, so the caller's object changes as well.
     */
    private Account account;

    public RefreshTokenRequest(Account account, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/oauth2/refresh_token", listener, errorListener);
        this.account = account;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<String> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        // The delivered value is always "success"; callers see the new credentials only through
        // the Account.
        String res = "success";
        JSONObject result = response.getJSONObject("results");
        // Each field is copied only when it is present and non-null, so a partial token keeps the
        // older values for the remaining fields.
        if (!result.isNull("token")) {
            JSONObject token = result.getJSONObject("token");
            if (!token.isNull("access_token")) {
                account.accessToken = token.optString("access_token");
            }
            if (!token.isNull("expires_in")) {
                account.accessValidity = token.optInt("expires_in");
            }
            if (!token.isNull("refresh_token")) {
                account.refreshToken = token.optString("refresh_token");
            }
            if (!token.isNull("user_id")) {
                account.userIdentifier = token.optString("user_id");
            }
            // The login time is stored in whole minutes since the epoch; for example,
            // 1,700,000,000,000 ms divided by 60000 gives 28,333,333.
            long ctm = System.currentTimeMillis();
            account.accountLoginTime = (int) (ctm / 60000);
        }
        return successResponse(res, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("refresh_token", account.refreshToken);
    }

    @Override
    protected void deliverResponse(String response) {
        // Because the account is saved before super.deliverResponse, it is already persisted when
        // the result is passed on.
        if (response != null) {
            UserProfile.getInstance().saveAccount(account);
        }
        super.deliverResponse(response);
    }
}
