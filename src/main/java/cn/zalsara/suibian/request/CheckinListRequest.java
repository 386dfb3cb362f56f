/*
 * Requests the check-in list by POST with auth level 1 and turns its results object into a
 * CheckinInfo.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.models.CheckinInfo;

public class CheckinListRequest extends ApiRequest<CheckinInfo> {
    public CheckinListRequest(Response.Listener<CheckinInfo> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/checkin/list", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<CheckinInfo> parseResponse(JSONObject res, NetworkResponse response) throws JSONException {
        // getJSONObject throws JSONException when results is absent, so fromJson is only reached
        // with a real object.
        return successResponse(CheckinInfo.fromJson(res.getJSONObject("results")), response);
    }
}
