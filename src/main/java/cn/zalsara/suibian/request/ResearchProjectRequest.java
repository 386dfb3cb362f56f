/*
 * Starts the research project with the given id. Any parsed reply delivers an empty string, so the
 * result signals only success.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.Map;

import org.json.JSONObject;

public class ResearchProjectRequest extends ApiRequest<String> {

    private int researchId;

    public ResearchProjectRequest(int researchId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/ResearchProject", listener, errorListener);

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
        // The id is sent as decimal text, the same research_id form that FinishProjectRequest
        // uses.
        params.put("research_id", String.valueOf(researchId));
    }
}
