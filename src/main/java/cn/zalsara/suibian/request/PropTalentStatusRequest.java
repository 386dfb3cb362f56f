/*
 * Fetches the prop talent status and converts the results object into a PlayerInfo for the
 * listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.PlayerInfo;

import org.json.JSONObject;

public class PropTalentStatusRequest extends ApiRequest<PlayerInfo> {

    public PropTalentStatusRequest(Listener<PlayerInfo> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/PropTalent/status", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<PlayerInfo> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        // optJSONObject gives null for a missing or non-object results, so PlayerInfo.fromJson may
        // receive null; nothing here throws JSONException.
        PlayerInfo playerInfo = PlayerInfo.fromJson(jsonObject.optJSONObject("results"));
        return successResponse(playerInfo, networkResponse);
    }
}
