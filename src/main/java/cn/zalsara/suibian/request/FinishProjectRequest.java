/*
 * Asks the server to finish the research project with the given id. Any parsed reply delivers an
 * empty string, so callers learn only that the call succeeded.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import java.util.Map;

import org.json.JSONObject;

public class FinishProjectRequest extends ApiRequest<String> {

    private int researchId;

    public FinishProjectRequest(int researchId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/FinishProject", listener, errorListener);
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
        // The int id is sent as its decimal text, so 7 becomes "7".
        params.put("research_id", String.valueOf(researchId));
    }
}
