/*
 * Assigns a mercenary by id and returns a map of two lists: "mercenarys" holds results.userids,
 * and "messages" holds one text line per entry of results.departments. While building the
 * messages, parsing also raises department levels in the shared PlayerState game config through
 * applyDepartmentLevel. Those changes therefore happen during parsing, before any delivery, and
 * stay applied even if a later department entry fails to parse.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryAssignRequest extends ApiRequest<Map<String, List<String>>> {
    private String mercenaryId;

    public MercenaryAssignRequest(String id,
                                  Response.Listener<Map<String, List<String>>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/ADMercenary", listener, errorListener);
        this.mercenaryId = id;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, List<String>>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject resultsJson = response.getJSONObject("results");
        List<String> userIds = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        // The user id array is read first, so a missing "userids" key throws before any department
        // level is touched.
        JSONArray useridsJson = resultsJson.getJSONArray("userids");
        for (int i = 0; i < useridsJson.length(); i++) {
            userIds.add(useridsJson.getString(i));
        }
        JSONArray departmentsJson = resultsJson.getJSONArray("departments");
        for (int i = 0; i < departmentsJson.length(); i++) {
            JSONObject deptJson = departmentsJson.getJSONObject(i);
            // Each department entry needs integer "attribute" and "add_level" keys; the messages
            // keep the array order.
            String s = applyDepartmentLevel(deptJson.getInt("attribute"), deptJson.getInt("add_level"));
            messages.add(s);
        }
        HashMap<String, List<String>> result = new HashMap<>();
        result.put("mercenarys", userIds);
        result.put("messages", messages);
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("mercenary_id", mercenaryId);
    }

    // Raises the local department level and returns the message to show for it.
    private String applyDepartmentLevel(int attr, int addLevel) {
        String result;
        // Attributes 1 through 5 each select a label and the level field it raises; any other
        // value gets the label "?" and changes no level. For example, attribute 3 with addLevel 2
        // raises combatLevel by 2 and returns "战斗部门等级+2".
        switch (attr) {
            case 1:
                result = "探索";
                PlayerState.getInstance().gameConfig.exploreLevel += addLevel;
                break;
            case 2:
                result = "研究";
                PlayerState.getInstance().gameConfig.researchLevel += addLevel;
                break;
            case 3:
                result = "战斗";
                PlayerState.getInstance().gameConfig.combatLevel += addLevel;
                break;
            case 4:
                result = "防卫";
                PlayerState.getInstance().gameConfig.defenseLevel += addLevel;
                break;
            case 5:
                result = "侦察";
                PlayerState.getInstance().gameConfig.spyLevel += addLevel;
                break;
            default:
                result = "?";
                break;
        }
        // The suffix is appended for every attribute, unknown ones included, so attribute 9 with
        // addLevel 1 gives "?部门等级+1".
        result += "部门等级+" + addLevel;
        return result;
    }
}
