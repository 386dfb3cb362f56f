/*
 * Parses a limit number and a list of skill entries from one JSON object into public fields.
 */
package cn.zalsara.suibian.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmLimitInfo {
    public int cmLimit;
    public List<MercenarySkill> cms = new ArrayList<>();

    /**
     * Both "cmlimit" and "cms" are required; getInt and getJSONArray throw JSONException if either
     * is missing. Entries are appended in array order, and an empty array leaves cms empty.
     */
    public static CmLimitInfo fromJson(JSONObject jsonData) throws JSONException {
        CmLimitInfo cmLimitInfo = new CmLimitInfo();
        cmLimitInfo.cmLimit = jsonData.getInt("cmlimit");

        JSONArray cmArray = jsonData.getJSONArray("cms");
        for (int i = 0; i < cmArray.length(); i++) {
            JSONObject cmData = cmArray.getJSONObject(i);
            MercenarySkill cm = MercenarySkill.fromJson(cmData);
            cmLimitInfo.cms.add(cm);
        }

        return cmLimitInfo;
    }
}
