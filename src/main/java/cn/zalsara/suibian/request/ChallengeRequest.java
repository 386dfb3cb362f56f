/*
 * Posts a challenge level and returns the results array as a list of Product objects, keeping the
 * server's order.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeRequest extends ApiRequest<List<Product>> {
    private int level;

    public ChallengeRequest(int level, Listener<List<Product>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/BaseChallenge/Challenge", listener, errorListener);
        this.level = level;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<List<Product>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        List<Product> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and that null is
            // passed on to Product.fromJson; a missing results key throws from getJSONArray
            // instead.
            list.add(Product.fromJson(jsonArray.optJSONObject(i)));
        }

        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The level goes out as a decimal string; for example 3 becomes "3".
        params.put("level", String.valueOf(level));
    }
}
