/*
 * Downloads the user's drops and converts each one into a Product, then sorts the list by id.
 * After delivery, it replaces the contents of the shared UserItemBag with that same list.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Product;

public class MyDropsRequest extends ApiRequest<List<Product>> {

    public MyDropsRequest(Response.Listener<List<Product>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/shop/mydrops", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected com.android.volley.Response<List<Product>> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) {
        List<Product> products = new ArrayList<>();
        // A null reply still produces a success with an empty list, which deliverResponse then
        // passes to replaceItems.
        if (response != null) {
            JSONArray results = response.optJSONArray("results");
            int resultCount = results.length();
            if (resultCount > 0) {
                Product product;
                for (int i = 0; i < resultCount; i++) {
                    product = Product.fromJson(results.optJSONObject(i));
                    products.add(product);
                }
                // Sorting runs only for a non-empty array; an empty array leaves the list empty.
                Collections.sort(products, new Comparator<Product>() {
                    @Override
                    public int compare(Product p1, Product p2) {
                        // Ids are compared as integers in ascending order, so "9" sorts before
                        // "10".
                        try {
                            int aid = Integer.valueOf(p1.getId());
                            int bid = Integer.valueOf(p2.getId());
                            if (aid > bid) {
                                return 1;
                            } else if (aid == bid) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return p1.compareTo(p2);
                        }
                    }
                });
            }
        }
        return successResponse(products, networkResponse);
    }

    @Override
    protected void deliverResponse(List<Product> response) {
        // The bag is overwritten only after super.deliverResponse returns, and it receives the
        // same sorted list the listener was given.
        super.deliverResponse(response);
        if (response != null) {
            UserItemBag.getInstance().replaceItems(response);
        }
    }
}
