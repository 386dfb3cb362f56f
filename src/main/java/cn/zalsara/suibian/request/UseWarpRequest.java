/*
 * Occupies a warp point through a signed request that sends coordinates and the warp id. The
 * coordinates come from the Location given, unless PortalState has an origin set when the fields
 * are built. The reply's results are parsed into an OccupyResult. After the listener runs, a
 * successful reply with a warp id uses up one such item, shows the summary tip and raises
 * mercenary energy by the number of places captured.
 */
package cn.zalsara.suibian.request;

import android.location.Location;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.OccupyResult;
import cn.zalsara.suibian.utils.PopTipsManager;

// 占领传送点
public class UseWarpRequest extends ApiRequest<OccupyResult> {
    private String lat;
    private String lng;
    private String warpId;

    public UseWarpRequest(Location location, String warpId,
                              Response.Listener<OccupyResult> listener,
                              Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/occupy/usewarp",
                listener, errorListener);
        // The coordinates are turned into strings at construction, e.g. 31.5 becomes "31.5".
        this.lat = String.valueOf(location.getLatitude());
        this.lng = String.valueOf(location.getLongitude());
        this.warpId = warpId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<OccupyResult> parseResponse(JSONObject jsonObject,
                                                   NetworkResponse response) throws JSONException {
        JSONObject results = jsonObject.optJSONObject("results");
        OccupyResult occupyResult = OccupyResult.fromJson(results);
        return successResponse(occupyResult, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Checked each time addParams runs. Because the origin overwrites the fields, it stays in
        // use even if the origin is later cleared.
        if (PortalState.getInstance().hasOrigin()) {
            lat = PortalState.getInstance().getOriginLatitude();
            lng = PortalState.getInstance().getOriginLongitude();
        }
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("id", warpId);
    }

    @Override
    protected void deliverResponse(OccupyResult response) {
        // The listener runs before the bag and energy updates, so it sees the old values.
        super.deliverResponse(response);
        if (response != null && response.isSuccess()) {
            // With an empty or null warp id, the item use, the tip and the energy gain are all
            // skipped.
            if (!TextUtils.isEmpty(warpId)) {
                UserItemBag.getInstance().consumeOne(warpId);
                PopTipsManager.getInstance()
                        .showTip(1, response.getSummary());
                // Energy rises by one per captured place; e.g. 3 names and energy 10 give 13. An
                // empty list leaves energy unchanged.
                int capturedNum = response.getPoiNames().size();
                if (capturedNum > 0) {
                    UserProfile.getInstance().setMercenaryEnergy(
                            UserProfile.getInstance().getMercenaryEnergy() + capturedNum);
                }
            }
        }
    }
}
