/*
 * Posts the same width, height, xaxis and yaxis window parameters as CampsRequest to the
 * "centerarea" endpoint. It expects "results" to be a JSON array and maps each element through
 * PoiResult.fromJson into a list in server order, with cache mode 2 and auth level 1.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.PoiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterAreaRequest extends ApiRequest<List<PoiResult>> {
    /**
     * These four values are read only by addParams, where each is sent as a decimal string.
     */
    private int width;
    private int height;
    private int xaxis;
    private int yaxis;

    public CenterAreaRequest(int width, int height, int xaxis, int yaxis, Response.Listener<List<PoiResult>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/centerarea", listener, errorListener);
        this.width = width;
        this.height = height;
        this.xaxis = xaxis;
        this.yaxis = yaxis;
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
    protected Response<List<PoiResult>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        List<PoiResult> results = new ArrayList<>();
        // Here "results" must be an array; a missing key or an object in its place throws
        // JSONException, and an empty array gives an empty list.
        JSONArray jsonArray = response.getJSONArray("results");
        for (int i = 0, l = jsonArray.length(); i < l; ++i) {
            results.add(PoiResult.fromJson(jsonArray.getJSONObject(i)));
        }
        return successResponse(results, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("xaxis", String.valueOf(xaxis));
        params.put("yaxis", String.valueOf(yaxis));
    }
}
