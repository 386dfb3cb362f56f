/*
 * Posts to the "edit_headimg_pay" endpoint with no parameters and delivers the "diamond" value
 * from "results" as a string.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditHeadImgPayRequest extends ApiRequest<String> {

    /**
     * Package-private, so only classes in this request package can construct it.
     */
    EditHeadImgPayRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/user/edit_headimg_pay", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getString coerces a numeric "diamond" to text, e.g. 50 becomes "50".
        return successResponse(response.getJSONObject("results").getString("diamond"), networkResponse);
    }
}
