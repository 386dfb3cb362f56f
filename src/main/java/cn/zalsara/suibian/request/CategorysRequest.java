/*
 * Loads the personal-center category list and maps each entry of results.categorys to a Building,
 * keeping the array order.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.Building;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorysRequest extends ApiRequest<List<Building>> {

    public CategorysRequest(Response.Listener<List<Building>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/categorys", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<Building>> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        JSONObject results = response.optJSONObject("results");
        // The list stays null when "categorys" is absent or JSON null, so listeners get null in
        // that case but an empty list for an empty array.
        List<Building> buildings = null;
        if (!results.isNull("categorys")) {
            buildings = new ArrayList<>();
            JSONArray jsonArray = results.optJSONArray("categorys");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // optJSONObject returns null for an entry that is not an object, and that null is
                // passed to Building.fromJson; whatever it returns is added to the list unchecked.
                Building building = Building.fromJson(jsonArray.optJSONObject(i));
                buildings.add(building);
            }
        }
        return successResponse(buildings, networkResponse);
    }
}
