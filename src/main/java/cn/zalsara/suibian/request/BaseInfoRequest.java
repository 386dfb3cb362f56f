/*
 * Fetches the base info object under results and stores it as the shared game config in
 * PlayerState before handing it to the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoRequest extends ApiRequest<BaseInfo> {

    public BaseInfoRequest(Listener<BaseInfo> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/baseinfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<BaseInfo> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        BaseInfo baseInfo = BaseInfo.fromJson(jsonObject.getJSONObject("results"));
        return successResponse(baseInfo, networkResponse);
    }

    @Override
    protected void deliverResponse(BaseInfo response) {
        // Stored before super.deliverResponse, so the listener and anything it calls already read
        // the new config; DefenceInfoRequest later writes departmentLevel into this same object.
        PlayerState.getInstance().gameConfig = response;
        super.deliverResponse(response);
    }
}
