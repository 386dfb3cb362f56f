/*
 * Submits an occupy count, given as a string, and parses the "results" object into a GoldResult.
 * The result passes through the superclass delivery first. Only afterwards, and only when it is
 * non-null and reports success, is the profile's gold overwritten.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.GoldResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends an occupy count; on success the profile gold is updated after listeners have run.
 */
public class OccupyCountRequest extends ApiRequest<GoldResult> {

    /**
     * Sent unchanged as the "count" form field; no number conversion or range check happens here.
     */
    private String count;

    public OccupyCountRequest(String count, Response.Listener<GoldResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/upgrade/occupycount", listener, errorListener);
        this.count = count;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<GoldResult> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // A missing "results" key gives null here rather than an exception, and that null is
        // handed to GoldResult.fromJson.
        JSONObject results = response.optJSONObject("results");
        GoldResult goldResult = GoldResult.fromJson(results);
        return successResponse(goldResult, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("count", count);
    }

    @Override
    protected void deliverResponse(GoldResult goldResult) {
        super.deliverResponse(goldResult);
        if (goldResult != null && goldResult.isSuccess()) {
            // The gold setter is given the total gold value from the result.
            UserProfile.getInstance().setGold(goldResult.getTotalGold());
        }
    }
}
