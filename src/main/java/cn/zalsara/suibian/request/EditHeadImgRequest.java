/*
 * Changes the user's avatar URL and returns the updated Account. parseResponse writes the reply's
 * top-level "image_url" onto the Account obtained from the UserProfile singleton. deliverResponse
 * then saves that account before the superclass delivery.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditHeadImgRequest extends ApiRequest<Account> {

    private String imageUrl;

    public EditHeadImgRequest(String image_url, Response.Listener<Account> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/user/edit_head_imgurl", listener, errorListener);
        this.imageUrl = image_url;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Account> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // The URL is read from the top level of the reply, not from a "results" object, and set on
        // whatever object getAccount returns.
        Account account = UserProfile.getInstance().getAccount();
        account.avatarUrl = response.getString("image_url");
        return successResponse(account, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("image_url", imageUrl);
    }

    @Override
    protected void deliverResponse(Account account) {
        if (account != null) {
            // Saving first means that anything reached through the superclass delivery works with
            // the already persisted account.
            UserProfile.getInstance().saveAccount(account);
        }
        super.deliverResponse(account);
    }
}
