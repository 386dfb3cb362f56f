/*
 * Marks one message read by posting its id and numeric category, and returns the top-level
 * "message" text of the reply rather than anything under "results".
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class MessageReadRequest extends ApiRequest<String> {

    private String messageId;
    private int category;

    public MessageReadRequest(String messageId, int category,
                              Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/message/read", listener, errorListener);
        this.messageId = messageId;
        this.category = category;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        // optString returns an empty string when "message" is absent, so a reply without it does
        // not throw here.
        return successResponse(response.optString("message"), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("id", messageId);
        // The category int is sent in decimal form, e.g. 3 as "3".
        map.put("category", String.valueOf(category));
    }
}
