/*
 * Contributes an amount of gold to an area item, identified by axis coordinates and an id, through
 * the "contributiongold" endpoint. On success the returned total gold replaces the value in the
 * shared UserProfile, and the "detail" object is parsed into a TimedGoldItem. On failure the
 * server's "show_message" becomes an error through buildError, following the same success-flag
 * pattern as AttackReadyRequest.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.TimedGoldItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionGoldRequest extends ApiRequest<TimedGoldItem> {

    private int xaxis;
    private int yaxis;
    private int id;
    /**
     * Held as a long and sent with String.valueOf, so amounts beyond the int range are sent in
     * full, e.g. 3000000000 goes out as "3000000000".
     */
    private long gold;

    public ContributionGoldRequest(int xaxis, int yaxis, int id, long gold, Response.Listener<TimedGoldItem> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/area/contributiongold", listener, errorListener);
        this.xaxis = xaxis;
        this.yaxis = yaxis;
        this.id = id;
        this.gold = gold;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<TimedGoldItem> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        boolean success = results.getBoolean("success");
        if (success) {
            long totalGold = results.getLong("total_gold");
            // The profile's gold is set from the server's total, not by subtracting the
            // contributed amount locally.
            UserProfile.getInstance().setGold(totalGold);
            return successResponse(TimedGoldItem.fromJson(results.getJSONObject("detail")), networkResponse);
        } else {
            String message = results.getString("show_message");
            // total_gold is not read on this path, so the local balance stays unchanged when the
            // server refuses.
            return buildError(message);
        }
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("xaxis", String.valueOf(xaxis));
        params.put("yaxis", String.valueOf(yaxis));
        params.put("id", String.valueOf(id));
        params.put("gold", String.valueOf(gold));
    }
}
