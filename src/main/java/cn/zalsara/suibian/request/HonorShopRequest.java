/*
 * Loads the honor shop. It reads the player's honor balance and the product list from results and
 * returns them together in one map, with "honor" as an Integer and "items" as a List of Product.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.Product;
import org.json.JSONArray;
import org.json.JSONObject;

public class HonorShopRequest extends ApiRequest<Map<String, Object>> {

    public HonorShopRequest(Response.Listener<Map<String, Object>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/shop/Honors", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, Object>> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        Map<String, Object> result = new HashMap<>();
        List<Product> items = new ArrayList<>();
        JSONObject resultsJson = response.optJSONObject("results");
        // optInt gives 0 when honor is absent, so the listener sees a zero balance rather than an
        // error.
        int honor = resultsJson.optInt("honor");

        JSONArray itemsArray = resultsJson.optJSONArray("products");
        // An empty products array leaves items as an empty list. Otherwise each element is
        // converted by Product.fromJson in array order.
        int count = itemsArray.length();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                items.add(Product.fromJson(itemsArray.optJSONObject(i)));
            }
        }
        result.put("honor", honor);
        result.put("items", items);
        return successResponse(result, networkResponse);
    }
}
