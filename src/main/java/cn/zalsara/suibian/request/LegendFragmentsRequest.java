/*
 * Reads five counters, dpm1_count through dpm5_count, from the "results" object of the Mercenary
 * "LegendFragments" endpoint and delivers them as a list of five integers.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendFragmentsRequest extends ApiRequest<List<Integer>> {

    public LegendFragmentsRequest(Response.Listener<List<Integer>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Mercenary/LegendFragments", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<Integer>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject jsonObject = response.getJSONObject("results");
        // getInt throws JSONException if any of the five counts is missing or not numeric, so the
        // whole parse fails rather than giving a partial list.
        int dpm1Count = jsonObject.getInt("dpm1_count");
        int dpm2Count = jsonObject.getInt("dpm2_count");
        int dpm3Count = jsonObject.getInt("dpm3_count");
        int dpm4Count = jsonObject.getInt("dpm4_count");
        int dpm5Count = jsonObject.getInt("dpm5_count");
        // Order is fixed by position: index 0 holds dpm1_count and index 4 holds dpm5_count, e.g.
        // counts 3, 0, 1, 0, 2 give [3, 0, 1, 0, 2].
        List<Integer> counts = new ArrayList<>();
        counts.add(dpm1Count);
        counts.add(dpm2Count);
        counts.add(dpm3Count);
        counts.add(dpm4Count);
        counts.add(dpm5Count);
        return successResponse(counts, networkResponse);
    }

}
