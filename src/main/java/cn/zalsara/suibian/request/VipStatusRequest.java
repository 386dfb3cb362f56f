/*
 * Loads the user's VIP status as a VipLevel and stores its grade in UserProfile before passing the
 * result on.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.VipLevel;

public class VipStatusRequest extends ApiRequest<VipLevel> {

    public VipStatusRequest(Response.Listener<VipLevel> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/vip/vipstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<VipLevel> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        // A missing "results" object reaches VipLevel.fromJson as null.
        VipLevel target = VipLevel.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }

    @Override
    protected void deliverResponse(VipLevel response) {
        // The profile level is updated before super.deliverResponse, so the new grade is already
        // in UserProfile when the result is passed on.
        UserProfile.getInstance().setLevel(response.getVipGrade());
        super.deliverResponse(response);
    }
}
