package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments on a saved place (the city guide's footprints; older payload, no rating).
 */
public class UserMarkerCommentsRequest extends ApiRequest<List<Comment>> {
    private String markerId;

    public UserMarkerCommentsRequest(String markerId, Listener<List<Comment>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/userfavorite/comments", listener, errorListener);
        this.markerId = markerId;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<List<Comment>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        List<Comment> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(Comment.fromLegacyJson(jsonArray.getJSONObject(i)));
        }
        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("ufid", markerId);
    }
}
