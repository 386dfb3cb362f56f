/*
 * Occupies one slot of a POI. The constructor stores the slot index and the marker, and addParams
 * copies the marker's id, coordinates, category, data source and name into the form. A successful
 * ActionResult then updates the profile gold and pops a reward tip after delivery.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.utils.PopTipsManager;

public class OccupyMultiRequest extends ApiRequest<ActionResult> {

    /**
     * Slot index, sent as decimal text in the "position" field.
     */
    private int position;
    private DefaultMarker marker;

    public OccupyMultiRequest(int position, DefaultMarker marker, Response.Listener<ActionResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/occupy/occupymulti", listener, errorListener);
        this.position = position;
        this.marker = marker;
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
        // The marker must be non-null by the time the parameters are built, because its fields are
        // read here rather than in the constructor.
        params.put("poi_id", marker.markerId);
        params.put("position", String.valueOf(position));
        params.put("lng", String.valueOf(marker.getLongitude()));
        params.put("lat", String.valueOf(marker.getLatitude()));
        params.put("category", marker.category);
        params.put("data_source", marker.dataSource);
        params.put("name", marker.getName());
    }

    @Override
    protected void deliverResponse(ActionResult response) {
        super.deliverResponse(response);
        // A null or failed result changes nothing; on success the profile gold is set to the
        // server's total rather than adjusted by a difference.
        if (response != null && response.isSuccess()) {
            UserProfile.getInstance().setGold(response.getTotalGold());
            PopTipsManager.getInstance().showTip(1, response.getRewards());
        }
    }
}
