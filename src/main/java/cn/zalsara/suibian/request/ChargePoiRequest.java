/*
 * Posts one POI id to the charge endpoint; the gold update happens inside parseResponse, before
 * the listener runs, and the listener gets an empty string.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.UserProfile;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charges one POI by id and stores the returned total_gold as the profile gold.
 */
public class ChargePoiRequest extends ApiRequest<String> {
    private String poiId;

    public ChargePoiRequest(String poiId, Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/chargepoi", listener, errorListener);
        this.poiId = poiId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        // getJSONObject and getLong throw JSONException when results or total_gold is missing, so
        // the profile is not touched in that case.
        long totalGold = jsonObject.getJSONObject("results").getLong("total_gold");

        // Only a positive total replaces the stored gold.
        if (totalGold > 0) {
            UserProfile.getInstance().setGold(totalGold);
        }

        // The empty string is the success value whether or not the gold was replaced.
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poiId);
    }
}
