/*
 * Fetches the upgrade status as an encrypted value, decrypts it with CryptoUtils and splits the
 * plain text on commas. The resulting array is what the listener receives.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.utils.CryptoUtils;

public class GainStatusRequest extends ApiRequest<String[]> {

    public GainStatusRequest(Response.Listener<String[]> listener, Response.ErrorListener errorListener) {
        // 0 is Volley's Request.Method.GET value, so this request is the only one in this set not
        // built with Method.POST.
        super(0, ApiClient.getBaseUrl() + "/api/upgrade/gainstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected com.android.volley.Response<String[]> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        String encrypted = response.getJSONObject("results").getString("value");
        try {
            String value = CryptoUtils.decrypt(encrypted);
            // split drops trailing empty pieces, so "a,b," yields two elements, while text without
            // commas yields a one-element array.
            String[] res = value.split(",");
            return successResponse(res, networkResponse);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return com.android.volley.Response.error(new com.android.volley.VolleyError());
        }
    }
}
