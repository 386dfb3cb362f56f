/*
 * Sends an occupy action for a marker, optionally spending one prop, and updates several
 * client-side stores when the occupy succeeds. The request is built from the marker and the user's
 * position. That position comes from PortalState's origin when one is set and from the passed
 * Location otherwise. parseResponse links the occupied model back to the marker. After the
 * listener has run, deliverResponse adjusts mercenary energy, the item bag and gold, pops a
 * progress tip and saves the marker.
 */
package cn.zalsara.suibian.request;

import android.location.Location;
import android.text.TextUtils;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PoiStore;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ActionResult2;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.MineInfo;
import cn.zalsara.suibian.models.OreRecord;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.Stronghold;
import cn.zalsara.suibian.utils.PopTipsManager;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupyRequest extends ApiRequest<ActionResult2> {

    private Location location;
    /**
     * Stays null unless the constructor got a product with a non-empty id. This value controls
     * both the prop_id field and the later consumeOne call.
     */
    private String propId;
    private DefaultMarker poi;

    public OccupyRequest(Product item, Location location, DefaultMarker poi, Response.Listener<ActionResult2> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/occupy/occupy", listener, errorListener);
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            this.propId = item.getId();
        }

        this.location = location;
        this.poi = poi;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<ActionResult2> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        ActionResult2 actionResult = ActionResult2.fromJson(response);

        // Only an occupy result has its detail linked to the marker. A detail of any other type,
        // or a null detail, fails every instanceof check and is left as it is.
        if (actionResult.isOccupy()) {
            Object obj = actionResult.getDetail();
            if (obj instanceof Stronghold) {
                Stronghold s = (Stronghold) obj;
                s.setArmy(poi);
            } else if (obj instanceof OreRecord) {
                OreRecord s = (OreRecord) obj;
                s.setStock(poi);
            } else if (obj instanceof MineInfo) {
                MineInfo s = (MineInfo) obj;
                s.setArmy(poi);
            }
        }
        return successResponse(actionResult, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poi.markerId);
        params.put("category", poi.category);
        params.put("data_source", poi.dataSource);
        params.put("name", poi.getName());
        params.put("lat", String.valueOf(poi.getLatitude()));
        params.put("lng", String.valueOf(poi.getLongitude()));
        if (!TextUtils.isEmpty(propId)) {
            params.put("prop_id", propId);
        }

        String userLat, userLng;
        // An origin in PortalState takes precedence over the device Location. When an origin is
        // set, location is never read, so it only has to be non-null when no origin is set.
        if (PortalState.getInstance().hasOrigin()) {
            userLat = PortalState.getInstance().getOriginLatitude();
            userLng = PortalState.getInstance().getOriginLongitude();
        } else {
            userLat = String.valueOf(location.getLatitude());
            userLng = String.valueOf(location.getLongitude());
        }

        params.put("user_lat", userLat);
        params.put("user_lng", userLng);
    }

    @Override
    protected void deliverResponse(ActionResult2 response) {
        super.deliverResponse(response);

        // These side effects run only for a non-null result whose isOccupy is true, and only after
        // super.deliverResponse has handed it to the listener.
        if (response != null && response.isOccupy()) {
            if (response.getDetail() instanceof Stronghold) {
                // 占领据点后英雄体力+1
                UserProfile.getInstance().setMercenaryEnergy(UserProfile.getInstance().getMercenaryEnergy() + 1);
            }

            if (!TextUtils.isEmpty(propId)) {
                // The prop leaves the bag only after the server confirms the occupy, so an attempt
                // that does not occupy keeps the prop.
                UserItemBag.getInstance().consumeOne(propId);
            }

            // The gold is set from getTotalGold as given.
            UserProfile.getInstance().setGold(response.getTotalGold());

            PopTipsManager.getInstance().showTip(1, response.getProgress());

            // The occupied marker is saved through PoiStore as the last step.
            PoiStore.getInstance().savePoi(poi);
        }
    }
}
