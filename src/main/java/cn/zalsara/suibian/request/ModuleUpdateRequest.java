/*
 * Posts a new value for one module by id and ignores the reply body, returning an empty string for
 * any reply that reaches parseResponse.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class ModuleUpdateRequest extends ApiRequest<String> {

    private int moduleId;
    private long value;

    public ModuleUpdateRequest(int moduleId, long value,
                         Listener<String> listener,
                         ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Transfer/ModuleUpdate", listener, errorListener);
        this.moduleId = moduleId;
        this.value = value;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("module_id", ""+moduleId);
        // Both numbers go out as decimal text by concatenation; a long such as 5000000000 is sent
        // whole as "5000000000", with no int truncation.
        map.put("value", ""+ value);
    }
}
