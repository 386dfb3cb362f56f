/*
 * Posts a grid coordinate pair to the area-info endpoint and turns the results array into a list
 * of AllianceInfo. addParams sends xaxis and yaxis as decimal strings, parseResponse maps each
 * element in order, and the request also overrides the cache mode and auth level with fixed
 * values.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.AllianceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaInfoRequest extends ApiRequest<List<AllianceInfo>> {
    private int xaxis;
    private int yaxis;

    public AreaInfoRequest(int xaxis, int yaxis, Listener<List<AllianceInfo>> listener,
                           ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/areainfonew", listener, errorListener);
        this.xaxis = xaxis;
        this.yaxis = yaxis;
    }

    @Override
    public int getCacheMode() {
        // A fixed value handed to the base class; this is the only request here that overrides
        // getCacheMode.
        return 2;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<AllianceInfo>> parseResponse(JSONObject jsonObject,
                                                         NetworkResponse networkResponse) throws JSONException {
        List<AllianceInfo> list = new ArrayList<>();
        // getJSONArray throws JSONException when results is missing or not an array; an empty
        // array yields an empty list.
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        int size = jsonArray.length();

        for (int i = 0; i < size; i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            list.add(AllianceInfo.fromJson(json));
        }

        return successResponse(list, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("xaxis", String.valueOf(xaxis));
        params.put("yaxis", String.valueOf(yaxis));
    }
}
