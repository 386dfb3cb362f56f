/*
 * Asks the shop to buy a product with a given payment type and returns the "pay_str" text from the
 * reply's results object. The id and pay type are set once in the constructor and posted by
 * addParams.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class BuyProductRequest extends ApiRequest<String> {

    private String productId;
    private String payType;

    public BuyProductRequest(String productId, String payType,
                             Listener<String> listener,
                             ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/shop/buyproduct", listener, errorListener);
        this.productId = productId;
        this.payType = payType;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        JSONObject results =  response.optJSONObject("results");
        // isNull is true both when "pay_str" is absent and when it is JSON null, and either case
        // becomes an empty string instead of the text "null".
        String payString = results.isNull("pay_str")?"":results.optString("pay_str");
        return successResponse(payString, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("id", productId);
        map.put("pay_type", payType);
    }
}
