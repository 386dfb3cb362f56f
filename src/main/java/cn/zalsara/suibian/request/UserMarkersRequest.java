package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.UserMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The places a user saved (the city guide's track list).
 */
public class UserMarkersRequest extends ApiRequest<List<UserMarker>> {
    private String userId;

    public UserMarkersRequest(String userId, Listener<List<UserMarker>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/userfavorite/list", listener, errorListener);
        this.userId = userId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<UserMarker>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        List<UserMarker> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(UserMarker.fromJson(jsonArray.getJSONObject(i)));
        }
        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("userid", userId);
    }
}
