/*
 * Charges equipment of a given attribute type and, on delivery, adds six to the matching buff
 * counter in the shared PlayerState. The reply body is ignored and always parsed as "ok".
 * Attribute 3 maps to attackBuffCount, 4 to defenseBuffCount and 5 to speedBuffCount. Any other
 * value still sends the request but changes no counter.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PlayerState;

import java.util.Map;

import org.json.JSONObject;

public class ChargeEquipmentRequest extends ApiRequest<String> {
    private int attribute;

    public ChargeEquipmentRequest(int type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/ChargeEquipment", listener, errorListener);
        this.attribute = type;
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
    protected void addParams(Map<String, String> map) {
        map.put("attribute", String.valueOf(attribute));
    }

    @Override
    protected void deliverResponse(String response) {
        // The counter is raised before the superclass delivery, so whatever that delivery triggers
        // already sees the new count; for attribute 4, a defenseBuffCount of 2 becomes 8.
        if (attribute == 3) {
            PlayerState.getInstance().attackBuffCount += 6;
        } else if (attribute == 4) {
            PlayerState.getInstance().defenseBuffCount += 6;
        } else if (attribute == 5) {
            PlayerState.getInstance().speedBuffCount += 6;
        }
        super.deliverResponse(response);
    }
}
