/*
 * Performs a check-in call and turns the reply's "results" object into a PropResult. Once delivery
 * finishes, it credits the returned props to the shared item bag.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.PropResult;

public class CheckinRequest extends ApiRequest<PropResult> {

    public CheckinRequest(Response.Listener<PropResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/checkin/checkin", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<PropResult> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) {
        PropResult target = PropResult.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }

    @Override
    protected void deliverResponse(PropResult response) {
        // super.deliverResponse runs first; the bag update below happens only after it returns.
        super.deliverResponse(response);
        // A null or unsuccessful result leaves the bag untouched; otherwise addItems receives the
        // props with its second argument fixed at 1.
        if (response != null && response.isSuccess()) {
            UserItemBag.getInstance().addItems(response.getProps(), 1);
        }
    }
}
