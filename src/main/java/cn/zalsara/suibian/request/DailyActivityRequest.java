/*
 * Loads the daily activity: the reply's image URL, a list of Announcement items, and a day stamp
 * built from the server's Date header, all returned together in one map under "icon", "items" and
 * "time".
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.Announcement;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyActivityRequest extends ApiRequest<Map<String, Object>> {

    public DailyActivityRequest(Listener<Map<String, Object>> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/ad/dailyactivity", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, Object>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject results = response.getJSONObject("results");
        String imageUrl = results.getString("image_url");
        // Each element of "items" becomes one Announcement in array order; an empty array gives an
        // empty notice list.
        JSONArray items = results.getJSONArray("items");
        List<Announcement> notices = new ArrayList<>();
        if (items!=null) {
            for (int i=0; i<items.length(); i++){
                JSONObject jsonObject = items.getJSONObject(i);
                Announcement notice = Announcement.fromJson(jsonObject);
                notices.add(notice);
            }
        }

        Date serverTime = null;
        // The Date header is parsed with the HTTP date formats; if it is present but unparseable,
        // the device clock is used instead.
        String serverTimeString = networkResponse.headers.get("Date");
        if (serverTimeString != null) {
            try {
                serverTime = DateUtils.parseDate(serverTimeString);
            } catch (DateParseException e) {
                e.printStackTrace();
                serverTime = new Date();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(serverTime);
        // Packs the day as YYYYMMDD digits; MONTH is zero-based, hence the +1, so month index 11
        // with day 9 adds 1200 + 9 = 1209 to year × 10000.
        long version = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);

        // The map mixes types: "items" is a List of Announcement, "icon" a String, and "time" a
        // boxed Long, so readers must cast accordingly.
        Map<String, Object> data = new HashMap<>();
        data.put("items", notices);
        data.put("icon", imageUrl);
        data.put("time", version);
        return successResponse(data, networkResponse);
    }
}
