/*
 * Fetches the base list over POST and turns the reply's "results" array into Role objects, one per
 * element and in array order, handed back through successResponse.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.Role;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseListRequest extends ApiRequest<List<Role>> {

    public BaseListRequest(Listener<List<Role>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/list", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<Role>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONArray throws JSONException when "results" is missing or not an array, so no
        // partial list is returned; an empty array yields an empty list.
        JSONArray results = response.getJSONArray("results");
        List<Role> items = new ArrayList<>();
        for (int i=0; i<results.length(); i++){
            JSONObject jsonObject = results.getJSONObject(i);
            Role role = Role.fromJson(jsonObject);
            items.add(role);
        }
        return successResponse(items, networkResponse);
    }
}
