/*
 * Adds a defense to a POI, sending either a connect and verify string pair or a dynamic level, and
 * on success stores the returned diamond total in UserProfile. A reply with success false becomes
 * an error carrying the server's show_message.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.data.UserProfile;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefenseAddRequest extends ApiRequest<String> {
    private String poiId;
    private String connectStr;
    private String verifyStr;
    private int dynamicLv;

    public DefenseAddRequest(String poiId, String connectStr, String verifyStr,
                             int bubbleDuration, Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/defense/add", listener, errorListener);
        this.poiId = poiId;
        this.connectStr = connectStr;
        this.verifyStr = verifyStr;
        // The constructor's bubbleDuration argument is kept as dynamicLv, which addParams uses to
        // pick the parameter set.
        this.dynamicLv = bubbleDuration;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject,
                                             NetworkResponse networkResponse) throws JSONException {
        JSONObject json = jsonObject.getJSONObject("results");

        // success is read inside results; getBoolean throws JSONException when it is missing.
        if (json.getBoolean("success")) {
            // update money
            int diamond = json.getInt("total_diamond");
            UserProfile.getInstance().setDiamonds(diamond);

            return successResponse("", networkResponse);
        } else {
            return buildError(json.getString("show_message"));
        }
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poiId);

        // Zero selects connect_str and verify_str and sends no dynamic_lv; any other value, for
        // example 2, sends only dynamic_lv "2".
        if (dynamicLv == 0) {
            params.put("connect_str", connectStr);
            params.put("verify_str", verifyStr);
        } else {
            params.put("dynamic_lv", String.valueOf(dynamicLv));
        }
    }
}
