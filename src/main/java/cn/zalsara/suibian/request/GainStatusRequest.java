package cn.zalsara.suibian.request;

import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.utils.CryptoUtils;

public class GainStatusRequest extends ApiRequest<String[]> {

    public GainStatusRequest(c.b.a.p.b_2<String[]> listener, c.b.a.p.a_2 errorListener) {
        super(0, ApiClient.getBaseUrl() + "/api/upgrade/gainstatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected c.b.a.p<String[]> parseResponse(JSONObject response, c.b.a.j networkResponse) throws JSONException {
        // A missing results or value key throws JSONException out of this method.
        String encrypted = response.getJSONObject("results").getString("value");
        try {
            String value = CryptoUtils.decrypt(encrypted);
            // The decrypted text is a comma list; "a,b,c" becomes three elements.
            String[] res = value.split(",");
            return successResponse(res, networkResponse);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return c.b.a.p.a(new c.b.a.u());
        }
    }
}
