/*
 * Asks the "unlockarea" endpoint to unlock the area at a coordinate, sending the origin stored in
 * PortalState when one is set, or else the given location. The whole response is parsed by
 * CommonResult.fromJson. After the listener has been called, a successful result triggers a pop-up
 * tip that carries the result's data.
 */
package cn.zalsara.suibian.request;

import android.location.Location;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.models.CommonResult;
import cn.zalsara.suibian.utils.PopTipsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockAreaRequest extends ApiRequest<CommonResult> {

    /**
     * Read only when PortalState has no origin; when an origin is set, this value is never used.
     */
    private Location location;

    public UnlockAreaRequest(Location location, Response.Listener<CommonResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/area/unlockarea", listener, errorListener);
        this.location = location;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<CommonResult> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        return successResponse(CommonResult.fromJson(response), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        String lat, lng;
        // Prefer the stored origin coordinates over the given location when one is set
        if (PortalState.getInstance().hasOrigin()) {
            // The origin getters already return strings and are sent as stored, while the fallback
            // below formats the doubles with String.valueOf.
            lat = PortalState.getInstance().getOriginLatitude();
            lng = PortalState.getInstance().getOriginLongitude();
        } else {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
        params.put("lat", lat);
        params.put("lng", lng);
    }

    @Override
    protected void deliverResponse(CommonResult commonResult) {
        // The listener runs first; the tip follows only for a non-null result whose isSuccess is
        // true.
        super.deliverResponse(commonResult);
        if (commonResult != null && commonResult.isSuccess()) {
            PopTipsManager.getInstance().showTip(1, commonResult.getData());
        }
    }
}
