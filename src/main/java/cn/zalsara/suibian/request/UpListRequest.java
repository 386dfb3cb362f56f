/*
 * Posts a pair of axis coordinates to the area "uplist" endpoint and turns each element of the
 * "results" array into a TimedGoldItem. This is the same type ContributionGoldRequest returns for
 * a single contribution, and the list keeps server order.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.TimedGoldItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpListRequest extends ApiRequest<List<TimedGoldItem>> {

    private int xaxis;
    private int yaxis;

    public UpListRequest(int xaxis, int yaxis, Response.Listener<List<TimedGoldItem>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/area/uplist", listener, errorListener);
        this.xaxis = xaxis;
        this.yaxis = yaxis;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<TimedGoldItem>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        List<TimedGoldItem> items = new ArrayList<>();
        // Requires "results" to be an array; a missing key throws JSONException, and an empty
        // array gives an empty list.
        JSONArray array = response.getJSONArray("results");
        for (int i = 0, l = array.length(); i < l; ++i) {
            items.add(TimedGoldItem.fromJson(array.getJSONObject(i)));
        }
        return successResponse(items, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Coordinates go out as decimal strings, e.g. an xaxis of -3 is sent as "-3".
        params.put("xaxis", String.valueOf(xaxis));
        params.put("yaxis", String.valueOf(yaxis));
    }
}
