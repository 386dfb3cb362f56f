/*
 * Polls the status of a top-up order by its id and parses results into MemberInfo. Once the order
 * reports paid, the diamond count from the reply is written to UserProfile.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MemberInfo;

// 查询充值状态
public class OrderStatusRequest extends ApiRequest<MemberInfo> {
    private String orderId;

    public OrderStatusRequest(String orderId,
                                 Response.Listener<MemberInfo> listener,
                                 Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/shop/orderstatus",
                listener, errorListener);
        this.orderId = orderId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<MemberInfo> parseResponse(JSONObject jsonObject, NetworkResponse response) {
        // A missing results object gives null here instead of a JSONException.
        JSONObject results = jsonObject.optJSONObject("results");
        MemberInfo memberInfo = MemberInfo.fromJson(results);

        return successResponse(memberInfo, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("order_id", orderId);
    }

    @Override
    protected void deliverResponse(MemberInfo response) {
        // The listener runs before the diamond update, so it still sees the old balance.
        super.deliverResponse(response);
        if (response != null && response.isPaid()) {
            // Only a paid order changes the balance; unpaid replies leave UserProfile untouched.
            UserProfile.getInstance().setDiamonds(response.getDiamondCount());
        }
    }
}
