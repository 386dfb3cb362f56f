package cn.zalsara.suibian.request;

import org.json.JSONObject;

import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.PropResult;

/**
 * Daily check-in; the props returned are added to the local bag only on a successful result.
 */
public class CheckinRequest extends ApiRequest<PropResult> {

    public CheckinRequest(c.b.a.p.b_2<PropResult> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/checkin/checkin", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected c.b.a.p<PropResult> parseResponse(JSONObject response, c.b.a.j networkResponse) {
        PropResult target = PropResult.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }

    @Override
    protected void n(PropResult response) {
        // The listener runs before the bag is updated, so it sees the bag as it was before the
        // check-in.
        super.n(response);
        if (response != null && response.isSuccess()) {
            // Each returned prop is added with a count of 1.
            UserItemBag.getInstance().addItems(response.getProps(), 1);
        }
    }
}
