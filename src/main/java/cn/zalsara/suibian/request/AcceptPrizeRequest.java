/*
 * Posts a prize id and its category to the accept-prize endpoint and turns the "results" object
 * into a PropResult. addParams supplies the two form fields and parseResponse builds the result.
 * deliverResponse first hands the result on through the superclass, then adds the won props to the
 * shared UserItemBag singleton. The bag changes only for a non-null result that reports success.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.PropResult;

import java.util.Map;

import org.json.JSONObject;

public class AcceptPrizeRequest extends ApiRequest<PropResult> {
    private String prizeId;
    private int prizeCategory;

    public AcceptPrizeRequest(String id, int category, Response.Listener<PropResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/message/acceptprize", listener, errorListener);
        this.prizeId = id;
        this.prizeCategory = category;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<PropResult> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // optJSONObject yields null instead of throwing when "results" is absent, and that null
        // goes straight to PropResult.fromJson.
        JSONObject results = response.optJSONObject("results");
        PropResult propResult = PropResult.fromJson(results);
        return successResponse(propResult, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("id", prizeId);
        map.put("category", String.valueOf(prizeCategory));
    }

    @Override
    protected void deliverResponse(PropResult propResult) {
        super.deliverResponse(propResult);
        if (propResult != null && propResult.isSuccess()) {
            UserItemBag userItemBag = UserItemBag.getInstance();
            // The props are added with 1 as the second argument, after the superclass delivery has
            // already run.
            userItemBag.addItems(propResult.getProps(), 1);
        }
    }
}
