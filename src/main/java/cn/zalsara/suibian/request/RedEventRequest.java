package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the user won the red event: results holds the title to show and a status (1: won,
 * contact info wanted).
 */
public class RedEventRequest extends ApiRequest<JSONObject> {
    private String userId;
    private String eventId;

    public RedEventRequest(String userId, String eventId, Listener<JSONObject> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/redevent/check", listener, errorListener);
        this.userId = userId;
        this.eventId = eventId;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        return successResponse(jsonObject.getJSONObject("results"), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("userid", userId);
        params.put("eventid", eventId);
    }
}
