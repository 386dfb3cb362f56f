/*
 * Collects the permanent production gain and delivers the "gain" value from results as a Long.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 收取永久增产
public class PermanentGainRequest extends ApiRequest<Long> {

    public PermanentGainRequest(Response.Listener<Long> listener,
                                 Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/PersonalCenter/PermanentGain",
                listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Long> parseResponse(JSONObject jsonObject, NetworkResponse response)
            throws JSONException {
        // getLong accepts a number or a numeric string and throws JSONException if gain is absent.
        // The base class reports that as a ParseError.
        long income = jsonObject.optJSONObject("results").getLong("gain");

        return successResponse(income, response);
    }
}
