/*
 * Fetches badge data from the personal-center endpoint and parses its "results" object into a
 * ManorInfo, with no form parameters added. Unlike most requests here, it declares itself
 * retryable and reports cache mode 1 to the base class.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.ManorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgesRequest extends ApiRequest<ManorInfo> {
    public BadgesRequest(Response.Listener<ManorInfo> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/badges", listener, errorListener);
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public int getCacheMode() {
        return 1;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<ManorInfo> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // A missing "results" key throws JSONException rather than yielding an empty ManorInfo.
        JSONObject jsonObject = response.getJSONObject("results");
        ManorInfo manorInfo = ManorInfo.fromJson(jsonObject);
        return successResponse(manorInfo, networkResponse);
    }
}
