/*
 * Fetches the player's current gain stats, parsed from the full reply by GainStats.parse, and
 * copies them into UserProfile just before normal delivery.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.GainStats;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

// retrieve current state and refresh base stats
public class MyGainRequest extends ApiRequest<GainStats> {

    public MyGainRequest(Response.Listener<GainStats> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/mygain", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<GainStats> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        return successResponse(GainStats.parse(response), networkResponse);
    }

    @Override
    protected void deliverResponse(GainStats response) {
        // The profile is written before the base delivery, so anything that delivery triggers
        // already reads the new values; a null result skips the update but is still delivered.
        if (response!=null) {
            UserProfile.getInstance().setCurrentGain(response.getCurrentGain());
            UserProfile.getInstance().setMaxGain(response.getMaxGain());
            UserProfile.getInstance().setLastSyncTime(response.getStartTime());
            // Taken from the device clock, not the reply, and stored in whole seconds: dividing
            // currentTimeMillis by 1000 drops the millisecond part.
            UserProfile.getInstance().setLastBattleTime(System.currentTimeMillis()/1000L);
        }
        super.deliverResponse(response);
    }
}
