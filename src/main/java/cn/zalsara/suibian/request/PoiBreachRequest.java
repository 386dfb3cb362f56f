package cn.zalsara.suibian.request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.utils.PopTipsManager;

/**
 * Breaches a POI marker; on upgrade the caller's marker object is changed in place.
 */
public class PoiBreachRequest extends ApiRequest<UpgradeResult> {

    private DefaultMarker marker;

    public PoiBreachRequest(DefaultMarker marker, c.b.a.p.b_2<UpgradeResult> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/upgrade/poibreach", listener, errorListener);
        this.marker = marker;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected c.b.a.p<UpgradeResult> parseResponse(JSONObject response, c.b.a.j networkResponse) throws JSONException {
        UpgradeResult result = null;
        // A null response delivers a null result to the listener.
        if (response != null) {
            result = UpgradeResult.fromJson(response);
            // Only upgraded results carry a level: it is copied onto the marker, and the marker is
            // attached to the detail so later readers share the same object.
            if (result.isUpgrade()) {
                marker.level = result.getDetail().getLevel();
                result.getDetail().setMarker(marker);
            }
        }
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", marker.markerId);
    }

    @Override
    protected void n(UpgradeResult response) {
        super.n(response);
        // The tip shows only on upgrade, after the listener has run.
        if (response != null && response.isUpgrade()) {
            PopTipsManager.getInstance().showTip(1, response.getData());
        }
    }
}
