/*
 * Upgrades a map POI a given number of times: addParams posts the marker id, the count and a
 * player position, and parseResponse builds an UpgradeResult from the whole reply. On a real
 * upgrade the passed-in marker is updated during parsing, and during delivery the gold total goes
 * into UserProfile and a tip is shown.
 */
package cn.zalsara.suibian.request;

import android.location.Location;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.utils.PopTipsManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradePoiRequest extends ApiRequest<UpgradeResult> {

    /**
     * Shared with the caller; parseResponse writes the new level and detail into this same object.
     */
    private DefaultMarker marker;
    private int upCount; // the times to upgrade

    public UpgradePoiRequest(DefaultMarker marker, int upCount,
                             Response.Listener<UpgradeResult> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/upgrade/poi", listener, errorListener);
        this.marker = marker;
        this.upCount = upCount;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<UpgradeResult> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // The whole reply, not just "results", is given to UpgradeResult.fromJson; a null reply
        // yields a null result.
        UpgradeResult upgradeResult = response!=null?UpgradeResult.fromJson(response):null;
        if (response!=null && upgradeResult.isUpgrade()) { // update the marker
            // The level is copied first, then updateMarker applies the rest of the detail to the
            // marker.
            marker.level = upgradeResult.getDetail().getLevel();
            upgradeResult.getDetail().updateMarker(marker);
        }
        return successResponse(upgradeResult, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("poi_id", marker.markerId);
        map.put("up_count", String.valueOf(upCount));
        Location location = MyApplication.getInstance().getLocationHelper().getLastLocation();
        String lat, lng;
        // When a portal origin is set, its stored coordinates are sent as the player position
        // instead of the device's last location.
        if (PortalState.getInstance().hasOrigin()) {
            lat = PortalState.getInstance().getOriginLatitude();
            lng = PortalState.getInstance().getOriginLongitude();
        } else {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
        map.put("user_lat", lat);
        map.put("user_lng", lng);
    }

    @Override
    protected void deliverResponse(UpgradeResult response) {
        super.deliverResponse(response);
        // The gold and the tip change only on a real upgrade; a null or non-upgrade reply
        // leaves both as they were.
        if (response!=null && response.isUpgrade()) {
            UserProfile.getInstance().setGold(response.getTotalGold());
            PopTipsManager.getInstance().showTip(1, response.getData());
        }
    }
}
