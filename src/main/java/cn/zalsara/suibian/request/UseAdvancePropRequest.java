/*
 * Uses an advanced prop on a research entry through a signed request. It ignores the reply body
 * and delivers "ok" on success.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

// 使用高级道具
public class UseAdvancePropRequest extends ApiRequest<String> {
    private String researchId;
    private String propId;
    private int dataId;

    public UseAdvancePropRequest(String researchId, String propId, int dataId,
                                Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/base/UseAdvanceProp",
                listener, errorListener);
        this.researchId = researchId;
        this.propId = propId;
        this.dataId = dataId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse response) {
        // Reached only when status is 0, so "ok" means the server accepted the call.
        return successResponse("ok", response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("research_id", researchId);
        params.put("prop_id", propId);
        // The int is sent as its decimal string, e.g. 7 becomes "7".
        params.put("data_id", String.valueOf(dataId));
    }
}
