/*
 * Charges everything through the occupy one-key endpoint and wraps the results object in a
 * RewardResult; on a successful result, deliverResponse then stores the returned total gold and
 * shows a tip for the balance.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.RewardResult;
import cn.zalsara.suibian.utils.PopTipsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyChargeRequest extends ApiRequest<RewardResult> {

    public OneKeyChargeRequest(Listener<RewardResult> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/occupy/onekeycharge", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<RewardResult> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // optJSONObject yields null when results is missing or not an object, and that null goes
        // to RewardResult.fromJson.
        return successResponse(RewardResult.fromJson(jsonObject.optJSONObject("results")), networkResponse);
    }

    @Override
    protected void deliverResponse(RewardResult response) {
        // The listener runs before the profile update, so it still sees the old gold value.
        super.deliverResponse(response);

        // Both a null result and one whose isSuccess is false leave the gold and the tips
        // untouched.
        if (response != null && response.isSuccess()) {
            UserProfile.getInstance().setGold(response.getTotalGold());
            PopTipsManager.getInstance().showTip(1, response.getBalance());
        }
    }
}
