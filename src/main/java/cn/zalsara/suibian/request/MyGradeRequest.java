package cn.zalsara.suibian.request;

import c.b.a.j;
import c.b.a.p;
import cn.zalsara.suibian.models.SeasonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGradeRequest extends ApiRequest<SeasonInfo> {

    public MyGradeRequest(p.b_2<SeasonInfo> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/grading/mygrade", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected p<SeasonInfo> parseResponse(JSONObject response, j networkResponse) throws JSONException {
        // optJSONObject returns null when results is absent or not an object, so
        // SeasonInfo.fromJson must accept null.
        return successResponse(SeasonInfo.fromJson(response.optJSONObject("results")), networkResponse);
    }
}
