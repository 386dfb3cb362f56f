/*
 * Posts a news item with its content and type, then reads the server's "send" flag from "results"
 * to decide the outcome.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class CreateNewsRequest extends ApiRequest<String> {
    private String content;
    private String newsType;

    public CreateNewsRequest(String content, String newsType,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/news/create", listener, errorListener);

        this.content = content;
        this.newsType = newsType;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        JSONObject jsonObject = response.optJSONObject("results");
        // A missing "results" object or a missing or null "send" flag gives a null success. A send
        // value of false becomes an error carrying send_message, and true yields "success".
        String result = null;
        if (jsonObject != null && jsonObject.isNull("send")) {
            // no send flag: the result stays null
        } else if (jsonObject != null) {
            boolean send = jsonObject.optBoolean("send");
            if (!send) {
                // optString does not throw when send_message is missing, so this error path cannot
                // fail on that key.
                return buildError(jsonObject.optString("send_message"));
            } else {
                result = "success";
            }
        }
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("content", content);
        map.put("news_type", newsType);
    }
}
