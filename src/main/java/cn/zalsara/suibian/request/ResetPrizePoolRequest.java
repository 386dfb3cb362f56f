/*
 * Resets the prize pool with no parameters of its own; the reply body is not read and the listener
 * always receives an empty string, so the new pool state has to be fetched separately, as
 * PrizePoolStatusRequest does.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

public class ResetPrizePoolRequest extends ApiRequest<String> {

    public ResetPrizePoolRequest(Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Grading/ResetPrizePool", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }
}
