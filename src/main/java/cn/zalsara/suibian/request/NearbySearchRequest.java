package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.LocalMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places matching a keyword around a location (the city guide's grid tiles).
 */
public class NearbySearchRequest extends ApiRequest<List<LocalMarker>> {
    private String keyword;
    private int page;
    private double latitude;
    private double longitude;

    public NearbySearchRequest(String keyword, int page, double latitude, double longitude, Listener<List<LocalMarker>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/place/search", listener, errorListener);
        this.keyword = keyword;
        this.page = page;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<List<LocalMarker>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        List<LocalMarker> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(LocalMarker.fromJson(jsonArray.getJSONObject(i)));
        }
        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("query", keyword);
        params.put("page", String.valueOf(page));
        params.put("location", latitude + "," + longitude);
    }
}
