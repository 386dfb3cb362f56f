package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;

import org.json.JSONException;
import org.json.JSONObject;

public class EditHeadImgPayRequest extends ApiRequest<String> {

    EditHeadImgPayRequest(p.b_2<String> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/user/edit_headimg_pay", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<String> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        // The diamond value is returned as text; the whole results object and that field are
        // required.
        return successResponse(response.getJSONObject("results").getString("diamond"), networkResponse);
    }
}
