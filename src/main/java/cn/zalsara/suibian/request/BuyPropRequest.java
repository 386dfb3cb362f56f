/*
 * Buys a shop prop over POST and parses the results object into a PropResult; on a successful
 * result it writes the new diamond balance into UserProfile and adds the bought props to
 * UserItemBag. The Product passed in supplies the id and the optional count.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropResult;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class BuyPropRequest extends ApiRequest<PropResult> {

    private Product product;

    public BuyPropRequest(Product product,
                               Listener<PropResult> listener,
                               ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/shop/buyprop", listener, errorListener);
        this.product = product;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<PropResult> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse(PropResult.fromJson(response.optJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("id", product.getId());
        // Sent only when positive: a count of 3 goes out as "3", while 0 or less omits the key.
        if (product.getCount()>0)
            map.put("count", ""+product.getCount());
    }

    @Override
    protected void deliverResponse(PropResult response) {
        // Base delivery runs first; diamonds and bag change only for a non-null successful result,
        // so a failed purchase leaves both untouched.
        super.deliverResponse(response);
        if (response!=null && response.isSuccess()) {
            UserProfile.getInstance().setDiamonds(response.getDiamondCount());
            UserItemBag.getInstance().addItems(response.getProps(), 2);
        }
    }
}
