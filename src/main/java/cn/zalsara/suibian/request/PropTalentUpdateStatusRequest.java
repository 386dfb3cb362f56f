/*
 * Fetches the talent status list. results must be a JSON array, and each element becomes a
 * PropTalentStatus in array order. An empty array yields an empty list.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.PropTalentStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropTalentUpdateStatusRequest extends ApiRequest<List<PropTalentStatus>> {

    public PropTalentUpdateStatusRequest(Response.Listener<List<PropTalentStatus>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/PropTalent/updatestatus", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<PropTalentStatus>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONArray itemsArray = response.optJSONArray("results");
        List<PropTalentStatus> productList = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
            // getJSONObject throws JSONException if any element is not an object, which fails the
            // whole parse instead of skipping that entry.
            productList.add(PropTalentStatus.fromJson(itemsArray.getJSONObject(i)));
        }
        return successResponse(productList, networkResponse);
    }
}
