/*
 * Starts a synthesis project for the given research id. Any parsed reply delivers an empty string,
 * so only success or failure reaches the caller.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.Map;

import org.json.JSONObject;

public class SynthesisProjectRequest extends ApiRequest<String> {

    /**
     * Kept as a String, unlike the int ids of the research and finish requests, and sent without
     * conversion.
     */
    private String researchId;

    public SynthesisProjectRequest(String researchId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/SynthesisProject", listener, errorListener);
        this.researchId = researchId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected com.android.volley.Response<String> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) {
         return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("research_id", researchId);
    }
}
