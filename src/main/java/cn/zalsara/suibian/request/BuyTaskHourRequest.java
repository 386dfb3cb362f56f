/*
 * Buys extra task hours for the ad id given at construction; parseResponse stores the returned
 * diamond balance in UserProfile and hands back a two-entry map of the refresh price and the task
 * hours.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.data.UserProfile;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTaskHourRequest extends ApiRequest<Map<String, Integer>> {

    private String adId;

    public BuyTaskHourRequest(String adId,
                              Response.Listener<Map<String, Integer>> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/mercenary/buytaskhour", listener, errorListener);
        this.adId = adId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, Integer>> parseResponse(JSONObject response,
                                                           NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        Map<String, Integer> result = new HashMap<>();
        // The three getInt calls each throw JSONException on a missing key, and all run before the
        // profile is touched, so a malformed reply leaves the diamond balance unchanged.
        int myStatus = results.getInt("diamond_count");
        int taskHour = results.getInt("task_hour");
        int price = results.getInt("refersh_hour_diamond");
        UserProfile.getInstance().setDiamonds(myStatus);
        // "diamond" holds the refresh price read from "refersh_hour_diamond", not the balance,
        // which goes only to UserProfile.
        result.put("diamond", price);
        result.put("hour", taskHour);
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("ad", adId);
    }
}
