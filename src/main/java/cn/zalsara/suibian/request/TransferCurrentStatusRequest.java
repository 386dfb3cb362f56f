package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.models.TransferInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferCurrentStatusRequest extends ApiRequest<TransferInfo> {

    public TransferCurrentStatusRequest(p.b_2<TransferInfo> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/transfer/currentstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<TransferInfo> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        // Needs a results object; a missing one throws instead of passing null on.
        return successResponse(TransferInfo.fromJson(response.getJSONObject("results")), networkResponse);
    }
}
