/*
 * Fetches exploration info and returns the reply's "results" object itself, with an added "time"
 * field taken from the server's Date header.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Date;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreInfoRequest extends ApiRequest<JSONObject> {

    public ExploreInfoRequest(Listener<JSONObject> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/ExploreInfo", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<JSONObject> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        // With no Date header serverTime stays null and "time" becomes 0; with a header that fails
        // to parse, the device's current time is used instead.
        Date serverTime = null;
        String serverTimeString = networkResponse.headers.get("Date");
        if (serverTimeString != null) {
            try {
                serverTime = DateUtils.parseDate(serverTimeString);
            } catch (DateParseException e) {
                e.printStackTrace();
                serverTime = new Date();
            }
        }
        // The stamp is in milliseconds since the epoch from Date.getTime; the results object is
        // modified in place and returned, not copied.
        results.put("time", serverTime!=null?serverTime.getTime():0);
        return successResponse(results, networkResponse);
    }
}
