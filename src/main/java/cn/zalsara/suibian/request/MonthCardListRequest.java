/*
 * Fetches the three month-card products into a fixed array. On delivery, their end times go into
 * UserProfile as the VIP, premium and premium-plus end times, before the listener is called.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Product;

//获取月卡信息
public class MonthCardListRequest extends ApiRequest<Product[]> {

    public MonthCardListRequest(Response.Listener<Product[]> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/shop/monthcardnew",
                listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Product[]> parseResponse(JSONObject jsonObject, NetworkResponse response)
            throws JSONException {
        // Slots 0 to 2 come from monthcard1 to monthcard3 in that order. If any key is missing,
        // getJSONObject throws and no partial array is delivered.
        Product[] list = new Product[3];

        JSONObject results = jsonObject.getJSONObject("results");

        JSONObject monthcard1 = results.getJSONObject("monthcard1");
        list[0] = Product.fromJson(monthcard1);
        JSONObject monthcard2 = results.getJSONObject("monthcard2");
        list[1] = Product.fromJson(monthcard2);
        JSONObject monthcard3 = results.getJSONObject("monthcard3");
        list[2] = Product.fromJson(monthcard3);

        return successResponse(list, response);
    }

    @Override
    protected void deliverResponse(Product[] products) {
        // The length checks guard each index. An array built by parseResponse always has all three
        // entries.
        if (products != null) {
            if (products.length > 0) {
                UserProfile.getInstance().setVipEndTime(products[0].getEndTime());
            }

            if (products.length > 1) {
                UserProfile.getInstance().setPremiumEndTime(products[1].getEndTime());
            }

            if (products.length > 2) {
                UserProfile.getInstance().setPremiumPlusEndTime(products[2].getEndTime());
            }
        }
        // UserProfile is updated first, so the listener reads the new end times.
        super.deliverResponse(products);
    }
}
