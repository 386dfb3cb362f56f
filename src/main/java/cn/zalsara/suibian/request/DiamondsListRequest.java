/*
 * Lists the diamond products on sale over POST, mapping each element of the "results" array to a
 * Product in order. It also overrides isRetryable and getCacheMode for the base class.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.Product;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiamondsListRequest extends ApiRequest<List<Product>> {

    public DiamondsListRequest(Listener<List<Product>> listener,
                                 ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/shop/diamonds", listener, errorListener);
    }

    /**
     * Of the requests shown here, this is the only one that declares itself retryable instead of
     * leaving it to ApiRequest.
     */
    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public int getCacheMode() {
        return 1;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<Product>> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        JSONArray results = response.optJSONArray("results");
        List<Product> items = new ArrayList<>();
        // An empty array skips the loop and returns an empty list.
        int len = results.length();
        if (len>0) {
            for (int i = 0; i < len; i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to Product.fromJson as is.
                JSONObject eachObject = results.optJSONObject(i);
                Product shopItem = Product.fromJson(eachObject);
                items.add(shopItem);
            }
        }
        return successResponse(items, networkResponse);
    }
}
