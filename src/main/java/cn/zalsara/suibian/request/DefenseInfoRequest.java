/*
 * Fetches defense info as a plain list of strings. The "results" value must be a JSON array, and
 * each element is read with getString into the returned list in order. No form parameters are
 * sent, and the auth level is 0.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefenseInfoRequest extends ApiRequest<List<String>> {
    public DefenseInfoRequest(Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/defense/defenseinfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<List<String>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // If "results" is missing or not an array, getJSONArray throws JSONException and parsing
        // fails rather than returning an empty list.
        JSONArray jsonArray = response.getJSONArray("results");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return successResponse(list, networkResponse);
    }
}
