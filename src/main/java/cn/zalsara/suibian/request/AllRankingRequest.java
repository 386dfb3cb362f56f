/*
 * Posts to the grading "allranking" endpoint and turns the array at results.ranking into a list of
 * ScoreRecord objects, each built by ScoreRecord.fromJson3 in the order the server sends them.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.ScoreRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRankingRequest extends ApiRequest<List<ScoreRecord>> {

    public AllRankingRequest(Response.Listener<List<ScoreRecord>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/grading/allranking", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<ScoreRecord>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // A missing "results" object or "ranking" array throws JSONException out of this method;
        // an empty array yields an empty list.
        JSONArray array = response.getJSONObject("results").getJSONArray("ranking");
        List<ScoreRecord> records = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            records.add(ScoreRecord.fromJson3(array.getJSONObject(i)));
        }
        return successResponse(records, networkResponse);
    }
}
