package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charges all POIs in one call and stores the returned total_gold as the profile gold.
 */
public class OneKeyChargePoiRequest extends ApiRequest<String> {

    public OneKeyChargePoiRequest(Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/onekeychargepoi", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // getLong throws when "results" or "total_gold" is missing.
        long totalGold = jsonObject.getJSONObject("results").getLong("total_gold");

        // Zero or negative totals leave the stored gold unchanged.
        if (totalGold > 0) {
            UserProfile.getInstance().setGold(totalGold);
        }

        return successResponse("", networkResponse);
    }
}
