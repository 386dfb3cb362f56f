/*
 * Finishes a synthesis by research id and turns the results object into a RewardBundle. After the
 * listener has run, deliverResponse shows a tip for the bundle and passes its props to
 * ChargeManager.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.PopTipsManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishSynthesisRequest extends ApiRequest<RewardBundle> {
    private int researchId;

    public FinishSynthesisRequest(int researchId, Listener<RewardBundle> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/FinishSynthesis", listener, errorListener);
        this.researchId = researchId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<RewardBundle> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        return successResponse(RewardBundle.fromJson(jsonObject.getJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Concatenating with an empty string gives the decimal form; for example 42 becomes "42".
        params.put("research_id", "" + researchId);
    }

    @Override
    protected void deliverResponse(RewardBundle response) {
        // The listener is called first, so it sees the bundle before ChargeManager has been
        // updated with its props.
        super.deliverResponse(response);

        // A null bundle skips both the tip and the props update.
        if (response != null) {
            PopTipsManager.getInstance().showTip(1, response);
            ChargeManager.getInstance().updateProps(response.getProps());
        }
    }
}
