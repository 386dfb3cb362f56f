/*
 * Runs a paged search near a location and returns the matches as a list of markers. addParams
 * sends the query, a "lat,lng" location, the page number and, when fully present, the account's
 * user id and access token. parseResponse turns each element of the "results" array into a
 * StoreMarker.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.StoreMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends ApiRequest<List<DefaultMarker>> {
    private String query;
    private Account account;
    private int pageNum;
    private String location;

    public SearchRequest(Account account,
                         String query,
                         int pageNum,
                         double latitude,
                         double longitude,
                         Response.Listener<List<DefaultMarker>> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/index/search", listener, errorListener);
        this.query = query;
        this.account = account;
        this.pageNum = pageNum;
        // Built by string concatenation; for example, latitude 31.2 and longitude 121.5 give
        // "31.2,121.5".
        location = latitude + "," + longitude;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<List<DefaultMarker>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONArray results = response.getJSONArray("results");
        List<DefaultMarker> enemyMarkerList = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject enemyObject = results.getJSONObject(i);
            StoreMarker enemyMarker = StoreMarker.fromJson(enemyObject);
            // Entries for which StoreMarker.fromJson returns null are dropped, so the list can be
            // shorter than the results array.
            if (enemyMarker != null) {
                enemyMarkerList.add(enemyMarker);
            }
        }
        return successResponse(enemyMarkerList, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("query", query);
        PortalState portalState = PortalState.getInstance();
        // A set origin in PortalState takes priority over the constructor coordinates; the stored
        // location is used only when hasOrigin is false.
        map.put("location", portalState.hasOrigin()
                ? portalState.getOriginLatitude() + "," + portalState.getOriginLongitude() : location);
        // The credentials are added only when the account, its identifier and its token are all
        // non-null; otherwise the search goes out without them.
        if (account != null && account.userIdentifier != null && account.accessToken != null) {
            map.put("user_id", account.userIdentifier);
            map.put("access_token", account.accessToken);
        }
        map.put("page_num", String.valueOf(pageNum));
    }

}
