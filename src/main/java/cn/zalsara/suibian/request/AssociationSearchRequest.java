/*
 * Sends a search query and a location string to the association search endpoint and returns the
 * matching points as PoiInfo objects. parseResponse reuses the location that addParams sends as
 * the origin for every PoiInfo it builds, so both methods depend on the same field.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationSearchRequest extends ApiRequest<List<cn.zalsara.suibian.models.PoiInfo>> {
    private String query;
    private String location;

    public AssociationSearchRequest(String query, String location, Listener<List<cn.zalsara.suibian.models.PoiInfo>> listener,
                                    ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/association/search", listener, errorListener);
        this.query = query;
        this.location = location;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<List<PoiInfo>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        List<PoiInfo> list = new ArrayList<>();

        // The location is parsed only when there are results, so an empty result list returns
        // without reading it.
        if (jsonArray.length() > 0) {
            // location must hold longitude then latitude separated by a comma; for example
            // "116.4,39.9" gives originLng 116.4 and originLat 39.9.
            String[] str = location.split(",");
            double originLng = Double.valueOf(str[0]);
            double originLat = Double.valueOf(str[1]);

            for (int i = 0; i < jsonArray.length(); i++) {
                PoiInfo poi = PoiInfo.fromJson(jsonArray.getJSONObject(i), originLng, originLat);
                list.add(poi);
            }
        }

        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("query", query);
        params.put("location", location);
    }
}
