/*
 * Loads the map markers around a position. The constructor freezes the device location as
 * "lat,lng", and addParams may swap in the PortalState origin and adds credentials only when they
 * are complete. parseResponse keeps only the entries that StoreMarker can parse.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import android.location.Location;

import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.StoreMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PortalState;

public class IndexRequest extends ApiRequest<List<DefaultMarker>> {

    /**
     * Built once in the constructor as latitude, comma, longitude; for example, 31.23 and 121.47
     * become "31.23,121.47".
     */
    private String location;
    private Account account;

    public IndexRequest(Account account, Location location, Response.Listener<List<DefaultMarker>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/index/index", listener, errorListener);
        // The location argument is dereferenced here, so it must not be null; account, by
        // contrast, may be null.
        this.location = location.getLatitude() + "," + location.getLongitude();
        this.account = account;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected com.android.volley.Response<List<DefaultMarker>> parseResponse(JSONObject response, com.android.volley.NetworkResponse networkResponse) throws JSONException {
        JSONArray results = response.getJSONArray("results");

        List<DefaultMarker> markers = new ArrayList<>();
        for (int index = 0; index < results.length(); index++) {
            StoreMarker marker = StoreMarker.fromJson(results.getJSONObject(index));
            // Entries that StoreMarker.fromJson turns into null are skipped, so the list can be
            // shorter than the results array.
            if (marker != null) {
                markers.add(marker);
            }
        }
        return successResponse(markers, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        String newLocation = location;
        // The origin is checked when the parameters are built, so an origin set after construction
        // still takes precedence over the stored location.
        if (PortalState.getInstance().hasOrigin()) {
            newLocation = PortalState.getInstance().getOriginLatitude() + "," + PortalState.getInstance().getOriginLongitude();
        }
        params.put("location", newLocation);
        // The user id and the access token must both be present on a non-null account; otherwise
        // both fields are left out and only the location is sent.
        if (account != null && account.userIdentifier != null && account.accessToken != null) {
            params.put("user_id", account.userIdentifier);
            params.put("access_token", account.accessToken);
        }
    }
}
