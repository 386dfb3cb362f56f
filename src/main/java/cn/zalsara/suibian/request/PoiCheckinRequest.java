/*
 * Checks in at a POI by posting its id and returns a PropResult built from results. When the
 * delivered result reports success, the props it carries are added to UserItemBag.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.PropResult;
import org.json.JSONObject;

public class PoiCheckinRequest extends ApiRequest<PropResult> {

    private String poiId;

    public PoiCheckinRequest(String poiId, Response.Listener<PropResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/business/checkin", listener, errorListener);
        this.poiId = poiId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<PropResult> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // A missing results object reaches PropResult.fromJson as null rather than causing a
        // JSONException.
        PropResult propResult = PropResult.fromJson(response.optJSONObject("results"));
        return successResponse(propResult, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poiId);
    }

    @Override
    protected void deliverResponse(PropResult response) {
        super.deliverResponse(response);

        // The bag is changed only after the listener has run, and only for a non-null result whose
        // isSuccess is true. addItems receives the props with 1 as its second argument.
        if (response != null && response.isSuccess()) {
            // 更新道具
            UserItemBag.getInstance().addItems(response.getProps(), 1);
        }
    }
}
