/*
 * Files a report with free text against another user, sending that user's id with the reporter's
 * credentials. The reply body is ignored.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

import cn.zalsara.suibian.models.UserProfile;

// 举报
public class ReportRequest extends ApiRequest<String> {
    private String content;
    /**
     * This is the models UserProfile describing another user, not the data UserProfile singleton
     * used elsewhere.
     */
    private UserProfile defendant;

    public ReportRequest(String content, UserProfile defendant, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/system/report",
                listener, errorListener);
        this.content = content;
        this.defendant = defendant;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject,
                                             NetworkResponse response) {
        // An empty string is non-null, so deliverResponse still calls the listener.
        return successResponse("", response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("content", content);
        // defendant must not be null, since its user id is read here.
        params.put("defendant_user_id", defendant.getUserId());
    }
}
