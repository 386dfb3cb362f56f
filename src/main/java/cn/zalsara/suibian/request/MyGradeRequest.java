/*
 * Posts to the grading "mygrade" endpoint and converts the "results" object into a SeasonInfo
 * through SeasonInfo.fromJson.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.SeasonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGradeRequest extends ApiRequest<SeasonInfo> {

    public MyGradeRequest(Response.Listener<SeasonInfo> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/grading/mygrade", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<SeasonInfo> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // optJSONObject passes null to SeasonInfo.fromJson when "results" is missing or not an
        // object.
        return successResponse(SeasonInfo.fromJson(response.optJSONObject("results")), networkResponse);
    }
}
