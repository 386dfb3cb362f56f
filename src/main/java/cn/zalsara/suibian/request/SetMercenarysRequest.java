/*
 * Sends a chosen set of mercenaries and an attribute value to the "SetCMercenarys" endpoint,
 * joining the user ids of their attached profiles into one comma-separated string. The response
 * body is ignored, and a successful response is delivered as the string "ok".
 */
package cn.zalsara.suibian.request;

import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.UserProfile;

import org.json.JSONObject;

public class SetMercenarysRequest extends ApiRequest<String> {
    private List<MercenarySkill> mercenaries;
    private int attribute;

    public SetMercenarysRequest(List<MercenarySkill> mercenaries, int attribute, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/SetCMercenarys", listener, errorListener);
        this.mercenaries = mercenaries;
        this.attribute = attribute;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("ok", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        StringBuilder userBuilder = new StringBuilder();
        for (MercenarySkill ms : mercenaries) {
            UserProfile info = ms.info;
            // Mercenaries without an attached profile are skipped, so they add neither an id nor a
            // comma.
            if (info != null) {
                userBuilder.append(info.getUserId());
                userBuilder.append(",");
            }
        }
        // Drops the trailing comma, e.g. ids 7 and 9 build "7,9," and become "7,9"; when no ids
        // were appended there is nothing to trim.
        if (userBuilder.length() > 0){
            userBuilder.deleteCharAt(userBuilder.length() - 1);
        }
        params.put("user_ids", userBuilder.toString());
        params.put("attribute", String.valueOf(attribute));
    }
}
