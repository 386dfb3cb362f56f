/*
 * Requests the paid nickname change and returns results.diamond as a string. The constructor is
 * package-private, so only code in this request package can create the request.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNicknamePayRequest extends ApiRequest<String> {

    EditNicknamePayRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/user/edit_nickname_pay", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // Both getJSONObject and getString throw when their key is missing, which turns a partial
        // reply into a parse failure.
        JSONObject resultsJson = response.getJSONObject("results");
        return successResponse(resultsJson.getString("diamond"), networkResponse);
    }
}
