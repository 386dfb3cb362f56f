package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.models.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The city guide's current events.
 */
public class EventsRequest extends ApiRequest<List<Event>> {

    public EventsRequest(Listener<List<Event>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/event/list", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<List<Event>> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("results");
        List<Event> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(Event.fromJson(jsonArray.getJSONObject(i)));
        }
        return successResponse(list, networkResponse);
    }
}
