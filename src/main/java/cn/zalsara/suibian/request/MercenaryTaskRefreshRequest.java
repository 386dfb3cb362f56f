/*
 * Asks for a new mercenary task list, sending the ad id with the user's credentials. While
 * parsing, it writes the returned diamond balance straight into UserProfile. It returns a map
 * whose "diamond" entry holds the refresh cost and whose "missions" entry holds the
 * TaskDescription list.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.TaskDescription;

// 刷新任务列表
public class MercenaryTaskRefreshRequest extends ApiRequest<Map<String, Object>> {
    private String adId;

    public MercenaryTaskRefreshRequest(String adId,
                                         Response.Listener<Map<String, Object>> listener,
                                         Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/mercenary/taskrefresh",
                listener, errorListener);
        this.adId = adId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, Object>> parseResponse(JSONObject jsonObject,
                                                          NetworkResponse response) throws JSONException {
        JSONObject results = jsonObject.getJSONObject("results");
        Map<String, Object> map = new HashMap<>();

        int diamond_count = results.getInt("diamond_count");
        // The balance is stored during parsing, so it stays updated even if a later key such as
        // tasks is missing and the request ends in a ParseError.
        UserProfile.getInstance().setDiamonds(diamond_count);

        int cost = results.getInt("refersh_task_diamond");

        JSONArray jsonArray = results.getJSONArray("tasks");
        List<TaskDescription> list = new ArrayList<>();
        // Keeps the server's order; an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); ++i) {
            TaskDescription taskDescription = TaskDescription.fromJson(jsonArray.getJSONObject(i));
            list.add(taskDescription);
        }

        // "diamond" holds the refresh cost from the reply, not the balance stored above.
        map.put("diamond", cost);
        map.put("missions", list);

        return successResponse(map, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("ad", adId);
    }
}
