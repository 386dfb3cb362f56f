/*
 * Parses one item entry from JSON into three public fields; getString and getInt throw
 * JSONException when a key is missing or cannot be converted.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PropItem {

    public String propId;
    public int propCount;
    public int vipDoubleGrade;

    public static PropItem fromJson(JSONObject obj) throws JSONException {
        PropItem o = new PropItem();
        o.propId = obj.getString("prop_id");
        o.propCount = obj.getInt("prop_count");
        o.vipDoubleGrade = obj.getInt("vip_double_grade");
        return o;
    }
}
