/*
 * Posts a mercenary id and a prop id to the UseExpBook endpoint and returns the fixed string "ok"
 * for any reply that reaches parseResponse, without reading its body.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class UseExpBookRequest extends ApiRequest<String> {
    private String mercenaryId;
    private String propId;

    public UseExpBookRequest(String mercenaryId, String propId,
                          Listener<String> listener,
                          ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/UseExpBook", listener, errorListener);
        this.mercenaryId = mercenaryId;
        this.propId = propId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // Because the body is ignored, no local state is updated here; callers learn only that the
        // call completed.
        return successResponse("ok", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("mercenary_id", mercenaryId);
        map.put("prop_id", propId);
    }
}
