/*
 * Joins a camp by number, sending the user id and access token as parameters plus an optional
 * position, and signs the whole parameter map with SignUtils. The reply body is ignored and the
 * listener always receives "success".
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import cn.zalsara.suibian.utils.SignUtils;

import java.util.Map;

import org.json.JSONObject;

public class CampJoinRequest extends ApiRequest<String> {
    private String userId;
    private String accessToken;
    private int camp;
    private double lat;
    private double lng;

    public CampJoinRequest(String userId, String token, int camp, double lat, double lng,
                           Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/camp/join", listener, errorListener);
        this.userId = userId;
        this.accessToken = token;
        this.camp = camp;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected int getAuthLevel() {
        return 0;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        return successResponse("success", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("user_id", userId);
        params.put("access_token", accessToken);
        params.put("camp", String.valueOf(camp));

        // Both coordinates are omitted if either one is exactly zero, so a position on the equator
        // or the prime meridian is not sent.
        if (lat != 0.f && lng != 0.f) {
            params.put("lat", lat + "");
            params.put("lng", lng + "");
        }

        // The signature is computed from the map as filled at this point, so any key added after
        // this line would not be part of its input.
        String signature = SignUtils.signParams(params);
        params.put("signature", signature);
    }
}
