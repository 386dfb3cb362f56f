/*
 * Posts a timestamp and a paging value to a caller-chosen path and returns the results array as
 * NewsItem objects, so one class serves several list endpoints that share this request and reply
 * shape.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.NewsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimestampPagingRequest extends ApiRequest<List<NewsItem>> {
    private long timestamp;
    private String paging;

    public TimestampPagingRequest(long timestamp, String paging, String path, Listener<List<NewsItem>> listener,
                                  ErrorListener errorListener) {
        // path is appended to the base URL as given, so it must start with a slash like the fixed
        // paths in the other requests.
        super(Method.POST, ApiClient.getBaseUrl() + path, listener, errorListener);
        this.timestamp = timestamp;
        this.paging = paging;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<NewsItem>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        List<NewsItem> results = new ArrayList<>();
        // optJSONArray gives null for a missing or non-array results, which yields an empty list
        // instead of an error.
        JSONArray array = jsonObject.optJSONArray("results");

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                results.add(NewsItem.fromJson(array.getJSONObject(i)));
            }
        }

        return successResponse(results, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("timestamp", String.valueOf(timestamp));
        params.put("paging", paging);
    }
}
