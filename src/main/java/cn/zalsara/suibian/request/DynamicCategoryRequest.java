/*
 * Fetches the current dynamic search category and stores it in SettingsPrefs before the listener
 * sees it. parseResponse copies category, name and end_time from the results object into a map
 * under three fixed keys. deliverResponse saves that map and then passes it on.
 */
package cn.zalsara.suibian.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import cn.zalsara.suibian.data.SettingsPrefs;

/**
 * 查询活动分类
 *
 */
public class DynamicCategoryRequest extends ApiRequest<Map<String, String>> {

    public DynamicCategoryRequest(Response.Listener<Map<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/system/dynamiccategory", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, String>> parseResponse(JSONObject jsonObject, NetworkResponse response) {
        Map<String, String> map = new HashMap<>();
        JSONObject data = jsonObject.optJSONObject("results");
        // Without a results object the map stays empty. With one, all three keys are present, each
        // holding null when its field is absent or JSON null, because isNull is true in both
        // cases.
        if (null != data) {
            String category = null;
            if (!data.isNull("category")) {
                category = data.optString("category");
            }

            String name = null;
            if (!data.isNull("name")) {
                name = data.optString("name");
            }

            String endTime = null;
            if (!data.isNull("end_time")) {
                endTime = data.optString("end_time");
            }

            map.put("search_dynamic_type", category);
            map.put("search_dynamic_name", name);
            map.put("search_dynamic_end_time", endTime);
        }
        return successResponse(map, response);
    }

    @Override
    protected void deliverResponse(Map<String, String> response) {
        // The prefs are written before the listener runs, so the listener already finds the new
        // values there.
        if (null != response) {
            SettingsPrefs.setDynamicSearchTypes(response);
        }
        super.deliverResponse(response);
    }
}
