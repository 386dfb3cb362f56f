/*
 * Updates one talent line, identified by prop type and line id, to a given level; the reply body
 * is ignored and the listener gets an empty string.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class PropTalentUpdateRequest extends ApiRequest<String> {
    private int lineLevel;
    private String propType;
    private int lineId;

    /**
     * The arguments come in the order propType, lineId, lineLevel, unlike the field declarations,
     * so callers must follow this signature.
     */
    public PropTalentUpdateRequest(String propType, int lineId, int lineLevel,  Listener<String> listener,
                                   ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/PropTalent/update", listener, errorListener);
        this.lineLevel = lineLevel;
        this.propType = propType;
        this.lineId = lineId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("prop_type", propType);
        params.put("line_id", String.valueOf(lineId));
        params.put("line_level", String.valueOf(lineLevel));
    }
}
