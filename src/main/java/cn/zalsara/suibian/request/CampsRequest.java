/*
 * Requests a rectangular window, given as width, height and x and y axis values, from the "camps"
 * endpoint. It collects up to three optional parts of "results" into a map: a list of MapPlayer
 * under "localArea", the blue gain under "localUnionGain" and the red gain under "localTribeGain".
 * A key is added only when its JSON field is present and non-null, so callers must check for
 * missing keys.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.MapPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampsRequest extends ApiRequest<Map<String, Object>> {

    private int width;
    private int height;
    private int xaxis;
    private int yaxis;

    public CampsRequest(int width, int height, int xaxis, int yaxis, Response.Listener<Map<String, Object>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/camps", listener, errorListener);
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
    protected Response<Map<String, Object>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // Values have mixed types, a List<MapPlayer> or an Integer, so readers must cast according
        // to the key.
        Map<String, Object> data = new HashMap<>();
        JSONObject jsonObject = response.getJSONObject("results");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves "localArea" out of the map.
        if (!jsonObject.isNull("areas")) {
            List<MapPlayer> units = new ArrayList<>();
            JSONArray array = jsonObject.getJSONArray("areas");
            for (int i = 0, l = array.length(); i < l; ++i) {
                units.add(MapPlayer.parse(array.getJSONObject(i)));
            }
            data.put("localArea", units);
        }
        if (!jsonObject.isNull("blue_gain")) {
            // optInt returns 0 when the value cannot be read as a number, so a non-numeric gain
            // shows up as 0 instead of failing the request.
            data.put("localUnionGain", jsonObject.optInt("blue_gain"));
        }
        if (!jsonObject.isNull("red_gain")) {
            data.put("localTribeGain", jsonObject.optInt("red_gain"));
        }
        return successResponse(data, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("xaxis", String.valueOf(xaxis));
        params.put("yaxis", String.valueOf(yaxis));
    }
}
