/*
 * Sends a new nickname to the "edit_nickname" endpoint. Once the call succeeds it writes the
 * nickname into the account held by UserProfile, and deliverResponse persists that account before
 * the listener runs.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.data.UserProfile;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class EditNicknameRequest extends ApiRequest<Account> {

    private String nickname;

    public EditNicknameRequest(String nickname, Response.Listener<Account> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/user/edit_nickname", listener, errorListener);
        this.nickname = nickname;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Account> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // The response body is not read; a successful response alone is taken as confirmation, and
        // the shared account object is changed in place.
        Account profile = UserProfile.getInstance().getAccount();
        // A null account here would throw NullPointerException, so this request needs a signed-in
        // account.
        profile.nickname = nickname;
        return successResponse(profile, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("nickname", nickname);
    }

    @Override
    protected void deliverResponse(Account userProfile) {
        if (userProfile != null) {
            // Saved before super.deliverResponse so the listener already sees the persisted
            // account.
            UserProfile.getInstance().saveAccount(userProfile);
        }
        super.deliverResponse(userProfile);
    }
}
