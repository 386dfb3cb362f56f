/*
 * Retrieves the occupy multi-POI list and converts every element of the "results" array into an
 * Occupant, keeping the server's order.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.models.Occupant;

public class MultiPoiRequest extends ApiRequest<List<Occupant>> {

    public MultiPoiRequest(Response.Listener<List<Occupant>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/occupy/multipois", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<List<Occupant>> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        // optJSONArray returns null rather than throwing when "results" is missing or is not an
        // array.
        JSONArray jsonArray = response.optJSONArray("results");
        int size = jsonArray.length();
        List<Occupant> res = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Unlike IndexRequest, this loop does not filter out null Occupant values, so the list
            // length always equals the array length.
            res.add(Occupant.fromJson(jsonArray.optJSONObject(i)));
        }
        return successResponse(res, networkResponse);
    }
}
