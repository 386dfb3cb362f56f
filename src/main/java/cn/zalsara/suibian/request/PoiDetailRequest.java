/*
 * Performs a POI action whose path the caller chooses, sending the POI id, the slot position and a
 * full flag. A successful ActionResult sets the profile gold to the server total and shows the
 * reward tip.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.utils.PopTipsManager;

public class PoiDetailRequest extends ApiRequest<ActionResult> {

    private String poiId;

    private int position;
    /**
     * 1 全文
     */
    private int full;

    public PoiDetailRequest(String poiId, int position, boolean full, String cmd, Response.Listener<ActionResult> listener, Response.ErrorListener errerListener) {
        // cmd is appended to the base URL as is, like the fixed paths of the other requests, so it
        // must carry its own leading slash.
        super(Method.POST, ApiClient.getBaseUrl() + cmd, listener, errerListener);
        this.poiId = poiId;
        this.position = position;
        // The boolean is stored as 1 or 0, and the form sends it as "1" or "0".
        this.full = full ? 1 : 0;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected com.android.volley.Response<ActionResult> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        ActionResult target = ActionResult.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poiId);
        params.put("position", String.valueOf(position));
        params.put("full", String.valueOf(full));
    }

    @Override
    protected void deliverResponse(ActionResult response) {
        // super.deliverResponse runs before the profile and tip updates below.
        super.deliverResponse(response);
        if (response != null && response.isSuccess()) {
            UserProfile.getInstance().setGold(response.getTotalGold());
            PopTipsManager.getInstance().showTip(1, response.getRewards());
        }
    }
}
