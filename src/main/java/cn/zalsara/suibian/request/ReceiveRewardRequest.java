/*
 * Claims the reward of a finished mercenary task through a signed request and parses results into
 * a RewardBundle. The listener gets the bundle first, then the reward tip is shown.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.utils.PopTipsManager;

// 领取佣兵任务奖励
public class ReceiveRewardRequest extends ApiRequest<RewardBundle> {
    private String mercenaryId;

    public ReceiveRewardRequest(String mercenaryId,
                             Response.Listener<RewardBundle> listener,
                             Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/mercenary/receivereward",
                listener, errorListener);
        this.mercenaryId = mercenaryId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<RewardBundle> parseResponse(JSONObject jsonObject,
                                                   NetworkResponse response) throws JSONException {
        // Unlike optJSONObject, this throws when results is absent, and the request then ends in a
        // ParseError.
        JSONObject results = jsonObject.getJSONObject("results");
        RewardBundle rewardBundle = RewardBundle.fromJson(results);
        return successResponse(rewardBundle, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The id is the only field; the signature computed in the base class covers it along with
        // the credentials.
        params.put("mercenary_id", mercenaryId);
    }

    @Override
    protected void deliverResponse(RewardBundle response) {
        // The tip is skipped for a null bundle, just as the base class skips the listener.
        super.deliverResponse(response);
        if (response != null) {
            PopTipsManager.getInstance().showTip(1, response);
        }
    }
}
