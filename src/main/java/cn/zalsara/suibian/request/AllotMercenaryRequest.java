/*
 * Posts an allot-mercenary call with no request fields and turns the reply into a map with two
 * entries. "mercenarys" holds the id strings from results.userids, and "messages" holds one text
 * line for each entry in results.departments, in array order. While each message is built,
 * formatDepartmentMessage adds that entry's add_level to the matching level field of the shared
 * PlayerState game config, so parsing the reply also changes global player state. A missing
 * results object, array or field makes the org.json getters throw JSONException out of
 * parseResponse.
 */
package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PlayerState;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllotMercenaryRequest extends ApiRequest<Map<String, List<String>>> {

    public AllotMercenaryRequest(Response.Listener<Map<String, List<String>>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/AllotMercenary", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Map<String, List<String>>> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        JSONObject dataJson = response.getJSONObject("results");

        List<String> mercenaryIdList = new ArrayList<>();
        List<String> messageList = new ArrayList<>();

        // userids must be an array; getString turns each element into its string form, so numeric
        // ids also come through as text.
        JSONArray mercenaryIdsArray = dataJson.getJSONArray("userids");
        for (int i = 0; i < mercenaryIdsArray.length(); i++) {
            mercenaryIdList.add(mercenaryIdsArray.getString(i));
        }

        JSONArray messagesArray = dataJson.getJSONArray("departments");
        // Each department entry both raises a level and yields a message. Entries parsed before a
        // failing one have already raised their levels when the exception is thrown.
        for (int i = 0; i < messagesArray.length(); i++) {
            JSONObject message = messagesArray.getJSONObject(i);
            int attribute = message.getInt("attribute");
            int addLevel = message.getInt("add_level");
            String desc = formatDepartmentMessage(attribute, addLevel);
            messageList.add(desc);
        }

        Map<String, List<String>> map = new HashMap<>();
        map.put("mercenarys", mercenaryIdList);
        map.put("messages", messageList);
        return successResponse(map, networkResponse);
    }

    /**
     * Builds the text for one department raise. For example, attribute 3 with addLevel 2 adds 2 to
     * combatLevel and returns "战斗部门等级+2". Attribute 9 with addLevel 2 returns "?部门等级+2".
     */
    private String formatDepartmentMessage(int attribute, int addLevel) {
        String msg;
        // Unknown attributes change no level.
        switch (attribute) {
            case 1:
                msg = "探索";
                PlayerState.getInstance().gameConfig.exploreLevel += addLevel;
                break;
            case 2:
                msg = "研究";
                PlayerState.getInstance().gameConfig.researchLevel += addLevel;
                break;
            case 3:
                msg = "战斗";
                PlayerState.getInstance().gameConfig.combatLevel += addLevel;
                break;
            case 4:
                msg = "防卫";
                PlayerState.getInstance().gameConfig.defenseLevel += addLevel;
                break;
            case 5:
                msg = "侦察";
                PlayerState.getInstance().gameConfig.spyLevel += addLevel;
                break;
            default:
                msg = "?";
                break;
        }
        msg += "部门等级+" + addLevel;
        return msg;
    }

}
