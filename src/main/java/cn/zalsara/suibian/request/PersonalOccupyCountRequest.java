/*
 * Fetches the player's personal occupy count as a GoldResult built from results, and sends no
 * request fields. Of the requests here, it is the only one that overrides isRetryable, returning
 * true, and getCacheMode, returning 1.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.GoldResult;
import org.json.JSONObject;

public class PersonalOccupyCountRequest extends ApiRequest<GoldResult> {
    public PersonalOccupyCountRequest(Response.Listener<GoldResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/occupycount", listener, errorListener);
    }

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
    protected Response<GoldResult> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // optJSONObject gives null when results is absent, so GoldResult.fromJson receives null in
        // that case.
        return successResponse(GoldResult.fromJson(response.optJSONObject("results")), networkResponse);
    }
}
