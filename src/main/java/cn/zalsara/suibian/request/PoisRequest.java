/*
 * Posts with no parameters to the base "pois" endpoint and builds an OreInfo for each element of
 * the "results" array, keeping the server's order.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.OreInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoisRequest extends ApiRequest<List<OreInfo>> {

    public PoisRequest(Response.Listener<List<OreInfo>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/pois", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<OreInfo>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // A missing or non-array "results" throws JSONException, while an empty array yields an
        // empty list.
        JSONArray results = response.getJSONArray("results");
        List<OreInfo> list = new ArrayList<>();
        for (int i = 0; i < results.length(); ++i) {
            list.add(OreInfo.fromJson(results.getJSONObject(i)));
        }
        return successResponse(list, networkResponse);
    }
}
