/*
 * Posts to the activity-and-award message endpoint and turns each object in the response's results
 * array into a Notice through Notice.fromJson.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import cn.zalsara.suibian.models.Notice;

public class ActivityAwardListRequest extends ApiRequest<List<Notice>> {
    public ActivityAwardListRequest(Response.Listener<List<Notice>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/message/activityandaward", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<Notice>> parseResponse(JSONObject jsonObject, NetworkResponse response) {
        JSONArray jsonArray = jsonObject.optJSONArray("results");
        int length = jsonArray.length();
        List<Notice> notices = null;

        // An empty results array yields null rather than an empty list, so listeners must handle a
        // null result.
        if (length > 0) {
            notices = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                notices.add(Notice.fromJson(data));
            }
        }

        return successResponse(notices, response);
    }
}
