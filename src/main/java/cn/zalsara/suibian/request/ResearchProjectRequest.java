package cn.zalsara.suibian.request;

import java.util.Map;

import org.json.JSONObject;

/**
 * Starts a research project; the reply body is ignored and the listener gets an empty string.
 */
public class ResearchProjectRequest extends ApiRequest<String> {

    private int researchId;

    public ResearchProjectRequest(int researchId, c.b.a.p.b_2<String> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/base/ResearchProject", listener, errorListener);

        this.researchId = researchId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected c.b.a.p<String> parseResponse(JSONObject response, c.b.a.j networkResponse) {
         return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("research_id", String.valueOf(researchId));
    }
}
