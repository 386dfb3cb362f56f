/*
 * Collects rent and parses the whole reply into a RentResult. After the listener has run, it
 * stores the new total gold and the current sync time in UserProfile.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.RentResult;

// 领取租金
public class PersonalRentRequest extends ApiRequest<RentResult> {

    public PersonalRentRequest(Response.Listener<RentResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/personalcenter/rent", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<RentResult> parseResponse(JSONObject jsonObject,
                                                 NetworkResponse response) throws JSONException {
        // The whole top-level object is passed, not a results sub-object.
        RentResult rentResult = RentResult.fromJson(jsonObject);
        return successResponse(rentResult, response);
    }

    @Override
    protected void deliverResponse(RentResult response) {
        // The listener runs before UserProfile is updated, so it still sees the old gold and
        // sync values.
        super.deliverResponse(response);
        // A null result updates nothing.
        if (response != null) {
            UserProfile.getInstance().setGold(response.getTotalGold());
            // The sync time is stored in whole seconds; e.g. 123456 ms becomes 123 s.
            UserProfile.getInstance().setLastSyncTime(System.currentTimeMillis() / 1000);
        }
    }
}
