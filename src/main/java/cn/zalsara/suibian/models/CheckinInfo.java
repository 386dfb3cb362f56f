/*
 * Parses a check-in status reply: the check-in count, whether checking in is allowed now, and the
 * award list, with each entry turned into a PropItem in array order. All three keys are read with
 * get methods, so a missing or mistyped key makes fromJson throw JSONException instead of
 * returning a partial object.
 */
package cn.zalsara.suibian.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckinInfo {

    public boolean canCheckin;
    public int checkinCount;
    public List<PropItem> awardList;

    public static CheckinInfo fromJson(JSONObject jsonObject) throws JSONException {
        CheckinInfo checkinInfo = new CheckinInfo();
        checkinInfo.checkinCount = jsonObject.getInt("checkin_count");
        checkinInfo.canCheckin = jsonObject.getBoolean("can_checkin");
        JSONArray witnessArray = jsonObject.getJSONArray("award_list");
        List<PropItem> propItems = new ArrayList<>();
        // An empty award_list gives an empty list, never null.
        for (int i = 0, length = witnessArray.length(); i < length; i++) {
            JSONObject jsonObject1 = witnessArray.getJSONObject(i);
            PropItem propItem = PropItem.fromJson(jsonObject1);
            propItems.add(propItem);
        }
        checkinInfo.awardList = propItems;
        return checkinInfo;
    }

}
