package cn.zalsara.suibian.request;

import java.util.Map;

import org.json.JSONObject;

/**
 * Starts a synthesis for one research id. The reply body is ignored and the listener always gets
 * an empty string.
 */
public class SynthesisProjectRequest extends ApiRequest<String> {

    private String researchId;

    public SynthesisProjectRequest(String researchId, c.b.a.p.b_2<String> listener, c.b.a.p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/base/SynthesisProject", listener, errorListener);
        this.researchId = researchId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    /**
     * Any parsed reply counts as success here, so callers learn nothing from the value beyond
     * arrival.
     */
    @Override
    protected c.b.a.p<String> parseResponse(JSONObject response, c.b.a.j networkResponse) {
         return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("research_id", researchId);
    }
}
