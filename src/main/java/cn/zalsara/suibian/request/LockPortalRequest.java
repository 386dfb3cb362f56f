/*
 * Sends a lock or unlock of a portal at given coordinates, together with the player's last known
 * location, and ignores the reply body, always returning an empty string on success.
 */
package cn.zalsara.suibian.request;

import android.location.Location;

import cn.zalsara.suibian.MyApplication;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class LockPortalRequest extends ApiRequest<String> {

    private double lockLat;
    private double lockLng;
    private boolean openUp;

    public LockPortalRequest(double lockLat, double lockLng, boolean openUp,
                         Listener<String> listener,
                         ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/Transfer/LockPortal", listener, errorListener);
        this.lockLat = lockLat;
        this.lockLng = lockLng;
        this.openUp = openUp;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // The player position is read when addParams runs, not at construction, so it reflects the
        // latest location at that moment.
        Location location = MyApplication.getInstance().getLocationHelper().getLastLocation();
        // Doubles become text by string concatenation, e.g. 31.25 becomes "31.25"; the flag
        // becomes "1" for open and "0" otherwise.
        map.put("user_lat", ""+location.getLatitude());
        map.put("user_lng", ""+location.getLongitude());
        map.put("lock_lat", ""+ lockLat);
        map.put("lock_lng", ""+ lockLng);
        map.put("open_up", openUp ? "1" : "0");
    }
}
