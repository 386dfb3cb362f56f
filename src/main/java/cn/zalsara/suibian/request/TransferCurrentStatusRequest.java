/*
 * Posts with no parameters to the transfer "currentstatus" endpoint and parses the "results"
 * object into a TransferInfo via TransferInfo.fromJson.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.TransferInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferCurrentStatusRequest extends ApiRequest<TransferInfo> {

    public TransferCurrentStatusRequest(Response.Listener<TransferInfo> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/transfer/currentstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<TransferInfo> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONObject throws JSONException when "results" is missing, so an absent status fails
        // parsing instead of yielding null.
        return successResponse(TransferInfo.fromJson(response.getJSONObject("results")), networkResponse);
    }
}
