/*
 * Posts one prop id to the SynthetiseProp endpoint and returns the Product parsed from the reply's
 * results object.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.Product;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SynthetisePropRequest extends ApiRequest<Product> {

    private String propId;

    public SynthetisePropRequest(String propId,
                               Listener<Product> listener,
                               ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Upgrade/SynthetiseProp", listener, errorListener);
        this.propId = propId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<Product> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONObject throws JSONException when "results" is missing or not an object, unlike
        // the opt-based parsing in BuyPropRequest that passes null on.
        return successResponse(Product.fromJson(response.getJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("prop_id", propId);
    }
}
