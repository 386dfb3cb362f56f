/*
 * Reports the outcome of an attack on a point, identified by a poi id and a verify string, and
 * returns a map built from the "results" object. parseResponse branches on the server's success
 * flag. A true flag yields a map with the keys "result", "items" and "time", while a false one
 * turns show_message into an error through buildError. deliverResponse passes the map on first and
 * then shows a tip for the reward bundle stored under "items".
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.utils.PopTipsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttackResultRequest extends ApiRequest<HashMap<String, Object>> {
    private String poiId;
    private String verifyStr;

    public AttackResultRequest(String id,
                               String value,
                               Response.Listener<HashMap<String, Object>> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/defense/attackresult", listener, errorListener);
        this.poiId = id;
        this.verifyStr = value;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<HashMap<String, Object>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONObject and the getters below throw JSONException when a key is missing, so a
        // partial reply fails parsing instead of producing a half-filled map.
        JSONObject jsonObject = response.getJSONObject("results");
        boolean success = jsonObject.getBoolean("success");
        if (success) {
            String verifyResults = jsonObject.getString("verify_results");
            // defense_seconds is boxed as an Integer so it can sit in the Object-valued map under
            // "time".
            Integer defenseSeconds = jsonObject.getInt("defense_seconds");
            RewardBundle rewardBundle = RewardBundle.fromJson(jsonObject);
            HashMap<String, Object> data = new HashMap<>();
            data.put("result", verifyResults);
            data.put("items", rewardBundle);
            data.put("time", defenseSeconds);
            return successResponse(data, networkResponse);
        } else {
            String showMsg = jsonObject.getString("show_message");
            return buildError(showMsg);
        }
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("poi_id", poiId);
        map.put("verify_str", verifyStr);
    }

    @Override
    protected void deliverResponse(HashMap<String, Object> result) {
        super.deliverResponse(result);
        // Only a map carrying a RewardBundle triggers the tip, with 1 as the first argument; the
        // cast relies on "items" holding that type, which parseResponse ensures for the maps it
        // builds.
        if (result.get("items") != null) {
            RewardBundle rewardBundle = (RewardBundle) result.get("items");
            PopTipsManager.getInstance().showTip(1, rewardBundle);
        }
    }
}
