/*
 * Requests a breach upgrade on one POI. When the reply reports an upgrade, parsing copies the new
 * level onto the caller's marker and links the marker to the result detail. Delivery then shows
 * the tip for the upgrade data.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.utils.PopTipsManager;

public class PoiBreachRequest extends ApiRequest<UpgradeResult> {

    private DefaultMarker marker;

    public PoiBreachRequest(DefaultMarker marker, Response.Listener<UpgradeResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/upgrade/poibreach", listener, errorListener);
        this.marker = marker;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected com.android.volley.Response<UpgradeResult> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        UpgradeResult result = null;
        // A null reply delivers a null result, which deliverResponse skips.
        if (response != null) {
            // Unlike the sibling requests, this passes the whole reply object to
            // UpgradeResult.fromJson, not its "results" field.
            result = UpgradeResult.fromJson(response);
            if (result.isUpgrade()) {
                // The shared marker is changed during parsing, before delivery, so callers already
                // see its new level when they get the result.
                marker.level = result.getDetail().getLevel();
                result.getDetail().setArmy(marker);
            }
        }
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", marker.markerId);
    }

    @Override
    protected void deliverResponse(UpgradeResult response) {
        super.deliverResponse(response);
        if (response != null && response.isUpgrade()) {
            PopTipsManager.getInstance().showTip(1, response.getData());
        }
    }
}
