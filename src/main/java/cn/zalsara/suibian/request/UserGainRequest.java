/*
 * Fetches the player's manor figures, parsing the whole reply into ManorStats. On delivery it
 * copies gold, diamonds, occupied count and manor count into UserProfile before calling the
 * listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ManorStats;

// 获取个人信息
public class UserGainRequest extends ApiRequest<ManorStats> {

    public UserGainRequest(Response.Listener<ManorStats> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/usergain",
                listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<ManorStats> parseResponse(JSONObject jsonObject,
                                                 NetworkResponse response) throws JSONException {
        // The whole top-level object is parsed, not a results sub-object.
        ManorStats manorStats = ManorStats.fromJson(jsonObject);
        return successResponse(manorStats, response);
    }

    @Override
    protected void deliverResponse(ManorStats response) {
        // A null result leaves UserProfile unchanged, and the base class then skips the listener.
        if (response != null) {
            UserProfile.getInstance().setGold(response.getTotalGold());
            UserProfile.getInstance().setDiamonds(response.getDiamondCount());
            UserProfile.getInstance().setOccupiedCount(response.getOccupiedCount());
            UserProfile.getInstance().setManorCount(response.getManorCount());
        }
        // Called after the profile update, so the listener reads the new values.
        super.deliverResponse(response);
    }
}
