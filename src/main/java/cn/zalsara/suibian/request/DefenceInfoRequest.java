/*
 * Fetches defence info, copies department_level into the shared game config and returns the whole
 * results object to the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.PlayerState;

import org.json.JSONException;
import org.json.JSONObject;

public class DefenceInfoRequest extends ApiRequest<JSONObject> {

    public DefenceInfoRequest(Listener<JSONObject> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/DefenceInfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONObject json = jsonObject.getJSONObject("results");
        // gameConfig is dereferenced directly, so it must already hold the config set by
        // BaseInfoRequest; getInt throws JSONException when department_level is absent.
        PlayerState.getInstance().gameConfig.departmentLevel = json.getInt("department_level");

        return successResponse(json, networkResponse);
    }
}
