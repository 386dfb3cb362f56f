/*
 * Requests a number of lucky draws and returns the drawn products from the results array in order.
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

public class LuckDrawRequest extends ApiRequest<List<Product>> {
    private int count;

    public LuckDrawRequest(int count, Listener<List<Product>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Grading/LuckDraw", listener, errorListener);
        this.count = count;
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

        // An element that is not a JSON object reaches Product.fromJson as null through
        // optJSONObject; an empty array yields an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(Product.fromJson(jsonArray.optJSONObject(i)));
        }

        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // count is sent as its decimal string, for example 10 becomes "10", with no range check
        // before sending.
        params.put("count", String.valueOf(count));
    }
}
