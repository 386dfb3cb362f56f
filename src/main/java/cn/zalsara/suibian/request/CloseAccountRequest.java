package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import org.json.JSONObject;

public class CloseAccountRequest extends ApiRequest<Boolean> {

    public CloseAccountRequest(p.b_2<Boolean> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/system/CloseAccount", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<Boolean> parseResponse(JSONObject response, j networkResponse) {
        // Body is ignored; reaching parsing means the account was closed.
        return buildSuccessResponse(Boolean.TRUE, networkResponse);
    }
}
