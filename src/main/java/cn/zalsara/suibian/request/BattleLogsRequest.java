/*
 * Requests battle logs of one message type over POST; addParams sends the type chosen at
 * construction, and parseResponse maps each element of the "results" array to a BattleReport,
 * keeping server order.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.models.battle.BattleReport;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleLogsRequest extends ApiRequest<List<BattleReport>> {

    /**
     * Fixed for the life of the request and sent unchanged as "message_type".
     */
    private String messageType;

    public BattleLogsRequest(String messageType,
                                Listener<List<BattleReport>> listener,
                                ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/BattleLogs", listener, errorListener);
        this.messageType = messageType;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<List<BattleReport>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // A missing "results" key throws JSONException; an empty array gives an empty list.
        JSONArray results = response.getJSONArray("results");
        List<BattleReport> items = new ArrayList<>();
        for (int i=0; i<results.length(); i++){
            JSONObject jsonObject = results.getJSONObject(i);
            BattleReport battleReport = BattleReport.parse(jsonObject);
            items.add(battleReport);
        }
        return successResponse(items, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // The value goes in as given, with no defaulting, so whatever string the caller passed is
        // what is sent.
        map.put("message_type", messageType);
    }
}
