/*
 * Releases a POI by id. It sends only the poi_id parameter, never reads the reply body and always
 * hands the listener an empty string, so a caller learns nothing from the result value itself.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONObject;

public class ReleasePoiRequest extends ApiRequest<String> {
    private String poiId;

    public ReleasePoiRequest(String poiId, Listener<String> listener,
                             ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/releasepoi", listener, errorListener);
        this.poiId = poiId;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject jsonObject, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("poi_id", poiId);
    }
}
