/*
 * Buys one honor-shop prop by id and parses the reply into a RewardBundle. On delivery the bundle
 * goes to the listener first, and then a tip showing the same reward is popped through
 * PopTipsManager.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.utils.PopTipsManager;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyHonorPropRequest extends ApiRequest<RewardBundle> {
    private String honorPropId;

    public BuyHonorPropRequest(String honorPropId, Response.Listener<RewardBundle> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/shop/BuyHonorProp", listener, errorListener);
        this.honorPropId = honorPropId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<RewardBundle> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // optJSONObject gives null instead of throwing when results is absent, so
        // RewardBundle.fromJson gets null in that case.
        RewardBundle reward = RewardBundle.fromJson(response.optJSONObject("results"));
        return successResponse(reward, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("id", honorPropId);
    }

    @Override
    protected void deliverResponse(RewardBundle response) {
        // The listener runs before the tip is shown.
        super.deliverResponse(response);

        PopTipsManager.getInstance().showTip(1, response);
    }
}
