/*
 * Reads the portal's cooldown and the level and remaining time of five modules. It returns a map
 * with "time" holding the cooldown and "items" holding one TimedItem per module.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.models.TimedItem;

// 获取传送门状态
public class PortalInfoRequest extends ApiRequest<HashMap<String, Object>> {

    public PortalInfoRequest(Response.Listener<HashMap<String, Object>> listener,
                              Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/Transfer/PortalInfo",
                listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<HashMap<String, Object>> parseResponse(JSONObject jsonObject,
                                                               NetworkResponse response) throws JSONException {
        JSONObject results = jsonObject.getJSONObject("results");
        HashMap<String, Object> map = new HashMap<>();

        // Stored under "time" below; a missing key throws and fails the whole parse.
        int cooldownTime = results.getInt("cooling_time");

        List<TimedItem> list = new ArrayList<>();
        // Reads exactly five modules whose key numbers run from 38 to 42; e.g. i = 0 reads
        // module_38_level and module_38_value, and i = 4 reads module_42_*.
        for (int i = 0; i < 5; i++) {
            int itemID = 38 + i;
            String moduleLevelKey = "module_" + itemID + "_level";
            int level = results.getInt(moduleLevelKey);
            String moduleValueKey = "module_" + itemID + "_value";
            long timeLeft = results.getLong(moduleValueKey);

            // The TimedItem gets the loop index 0 to 4, not the key number.
            list.add(new TimedItem(i, level, timeLeft));
        }

        map.put("time", cooldownTime);
        map.put("items", list);
        return successResponse(map, response);
    }
}
