/*
 * Fetches the mercenary list for one attribute value and parses the whole "results" object with
 * MercenaryList.fromJson. The attribute is fixed at construction and posted as a decimal string.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.MercenaryList;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DmListRequest extends ApiRequest<MercenaryList> {

    private int attribute;

    public DmListRequest(int attribute,
                               Listener<MercenaryList> listener,
                               ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/dmlist", listener, errorListener);
        this.attribute = attribute;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<MercenaryList> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONObject throws JSONException when "results" is missing or not an object, so a
        // missing object surfaces as an exception rather than a null argument to fromJson.
        return successResponse(MercenaryList.fromJson(response.getJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("attribute", String.valueOf(attribute));
    }
}
