package cn.zalsara.suibian.request;

import java.util.Map;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.PropResult;
import org.json.JSONObject;

public class CheckinRequest2 extends ApiRequest<PropResult> {

    private String poiId;

    public CheckinRequest2(String poiId, p.b_2<PropResult> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/business/checkin", listener, errorListener);
        this.poiId = poiId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected p<PropResult> parseResponse(JSONObject response, j networkResponse) {
        // fromJson receives null when "results" is missing.
        PropResult propResult = PropResult.fromJson(response.optJSONObject("results"));
        return buildSuccessResponse(propResult, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poiId);
    }

    @Override
    protected void deliverResponse(PropResult response) {
        super.deliverResponse(response);

        // Props go into the bag only on success, and only after the listener has run.
        if (response != null && response.isSuccess()) {
            // 更新道具
            UserItemBag.getInstance().addItems(response.getProps(), 1);
        }
    }
}
