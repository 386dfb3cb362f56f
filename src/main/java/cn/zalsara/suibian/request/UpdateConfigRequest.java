/*
 * Loads update settings from the system "GetUpdateConfig" endpoint and converts the "results"
 * object into an UpdateInfo with UpdateInfo.fromJson.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConfigRequest extends ApiRequest<UpdateInfo> {

    /**
     * Sends no parameters, since addParams is not overridden here.
     */
    public UpdateConfigRequest(Response.Listener<UpdateInfo> listener, Response.ErrorListener errorListener) {
        // Method.GET and auth level 0, unlike the Method.POST requests beside it.
        super(Method.GET, ApiClient.getBaseUrl() + "/api/system/GetUpdateConfig", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<UpdateInfo> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // optJSONObject may pass null to UpdateInfo.fromJson when "results" is absent or not an
        // object.
        return successResponse(UpdateInfo.fromJson(response.optJSONObject("results")), networkResponse);
    }
}
