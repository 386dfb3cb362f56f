/*
 * Posts a marker's id, data source, category and name to the "business_detail" endpoint. It also
 * sends the last known device location and the signed-in user's id when each is available. The
 * full response object, not its "results" member, is passed to BusinessDetails.fromJson.
 */
package cn.zalsara.suibian.request;

import android.location.Location;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.BusinessDetails;
import cn.zalsara.suibian.models.DefaultMarker;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessInfoRequest extends ApiRequest<BusinessDetails> {

    private DefaultMarker marker;

    public BusinessInfoRequest(DefaultMarker marker, Response.Listener<BusinessDetails> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/business/business_detail", listener, errorListener);
        this.marker = marker;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<BusinessDetails> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        return successResponse(BusinessDetails.fromJson(response), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", marker.markerId);
        params.put("data_source", marker.dataSource);
        params.put("category", marker.category);
        params.put("poi_name", marker.getName());
        // A null last location simply leaves the "location" parameter out of the request.
        Location location = MyApplication.getInstance().getLocationProvider().getLastLocation();
        if (location != null) {
            // Sent as one "lat,lng" string built from the double values, e.g. 31.23 and 121.47
            // give "31.23,121.47".
            params.put("location", location.getLatitude() + "," + location.getLongitude());
        }
        Account profile = UserProfile.getInstance().getAccount();
        // With no saved account the "user_id" parameter is omitted rather than sent empty.
        if (profile != null) {
            params.put("user_id", profile.userIdentifier);
        }
    }
}
