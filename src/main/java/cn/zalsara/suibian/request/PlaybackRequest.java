/*
 * Asks for a playback by numeric id and hands the listener the raw results object without further
 * parsing.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 回放
public class PlaybackRequest extends ApiRequest<JSONObject> {
    private String playbackId;

    public PlaybackRequest(int playbackId, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/base/Playback",
                listener, errorListener);
        // The int id is turned into a string once, e.g. 42 becomes "42", for addParams to send.
        this.playbackId = "" + playbackId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject jsonObject, NetworkResponse response)
            throws JSONException {
        // If results is missing, getJSONObject throws, and the base class turns that into a
        // ParseError.
        JSONObject results = jsonObject.getJSONObject("results");
        return successResponse(results, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("playback_id", playbackId);
    }
}
