/*
 * Posts an attribute and a crystal amount for an equipment upgrade and returns the fixed string
 * "ok" for any reply that reaches parseResponse, without reading it.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class UpEquipmentRequest extends ApiRequest<String> {

    private int attribute;
    private int crystal;

    public UpEquipmentRequest(int attribute, int crystal,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/UpEquipment", listener, errorListener);
        this.attribute = attribute;
        this.crystal = crystal;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("ok", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // Both ints are sent as decimal text, e.g. attribute 2 and crystal 150 as "2" and "150".
        map.put("attribute", ""+attribute);
        map.put("crystal", ""+crystal);
    }
}
