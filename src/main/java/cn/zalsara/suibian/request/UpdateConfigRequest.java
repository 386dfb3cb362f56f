package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.models.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConfigRequest extends ApiRequest<UpdateInfo> {

    public UpdateConfigRequest(p.b_2<UpdateInfo> listener, p.a_2 errorListener) {
        // Method 0 and auth level 0, unlike the method 1 requests beside it.
        super(0, ApiClient.getBaseUrl() + "/api/system/GetUpdateConfig", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected p<UpdateInfo> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        return successResponse(UpdateInfo.fromJson(response.optJSONObject("results")), networkResponse);
    }
}
