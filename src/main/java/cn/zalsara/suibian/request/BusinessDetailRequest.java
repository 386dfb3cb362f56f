/*
 * Fetches details for the point behind a DefaultMarker from the "get_business_detail" endpoint,
 * sending the marker's id, data source and category, and parses "results" with
 * StoreMarker.fromJson. The StoreMarker is delivered as a DefaultMarker, and the request reports
 * cache mode 2.
 */
package cn.zalsara.suibian.request;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.StoreMarker;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailRequest extends ApiRequest<DefaultMarker> {

    /**
     * Read only in addParams, so its id, data source and category must be set when the parameters
     * are built.
     */
    private DefaultMarker marker;

    public BusinessDetailRequest(DefaultMarker marker, Response.Listener<DefaultMarker> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/business/get_business_detail", listener, errorListener);
        this.marker = marker;
    }

    @Override
    public int getCacheMode() {
        return 2;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<DefaultMarker> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // getJSONObject throws JSONException if "results" is missing, so an absent body fails
        // parsing instead of producing a null marker.
        return successResponse(StoreMarker.fromJson(response.getJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", marker.markerId);
        params.put("data_source", marker.dataSource);
        params.put("category", marker.category);
    }
}
