package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.models.GoldResult;
import org.json.JSONObject;

public class OccupyCountRequest2 extends ApiRequest<GoldResult> {
    public OccupyCountRequest2(p.b_2<GoldResult> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/personalcenter/occupycount", listener, errorListener);
    }

    /**
     * Marked retryable and cached with mode 1, since it only reads counts.
     */
    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public int getCacheMode() {
        return 1;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<GoldResult> parseResponse(JSONObject response, j networkResponse) {
        // fromJson gets null when "results" is missing.
        return buildSuccessResponse(GoldResult.fromJson(response.optJSONObject("results")), networkResponse);
    }
}
