package cn.zalsara.suibian.request;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.VipLevel;

public class VipStatusRequest extends ApiRequest<VipLevel> {

    public VipStatusRequest(c.b.a.p.b_2<VipLevel> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/vip/vipstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected c.b.a.p<VipLevel> parseResponse(JSONObject response, c.b.a.j networkResponse) throws JSONException {
        VipLevel target = VipLevel.fromJson(response.optJSONObject("results"));
        return successResponse(target, networkResponse);
    }

    @Override
    protected void n(VipLevel response) {
        UserProfile.getInstance().setLevel(response.getVipGrade());
        super.n(response);
    }
}
