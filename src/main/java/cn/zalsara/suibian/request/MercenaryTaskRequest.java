/*
 * Assigns a mercenary to a task by posting both ids and returns the "success" boolean from the
 * reply's results object. A false value is still delivered as a normal response, so callers must
 * check it themselves.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryTaskRequest extends ApiRequest<Boolean> {

    private String mercenaryId;
    private String taskId;

    public MercenaryTaskRequest(String mercenaryId, String taskId,
                              Listener<Boolean> listener,
                              ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/mercenary/dotask", listener, errorListener);
        this.mercenaryId = mercenaryId;
        this.taskId = taskId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<Boolean> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        // getBoolean accepts a JSON boolean or the strings "true"/"false" and throws JSONException
        // for anything else or a missing key, as does a missing "results".
        return successResponse(results.getBoolean("success"), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("mercenary_id", mercenaryId);
        map.put("task_id", taskId);
    }
}
