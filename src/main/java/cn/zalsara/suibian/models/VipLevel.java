/*
 * Holds a vip grade and the value needed to reach it, read strictly from JSON. The needed value is
 * clamped so it is never negative.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class VipLevel {

    private int vipGrade;
    private int needValue;

    public VipLevel() {

    }

    public int getVipGrade() {
        return vipGrade;
    }

    public int getNeedValue() {
        return needValue;
    }

    public static VipLevel fromJson(JSONObject json) throws JSONException {
        VipLevel vipLevel = new VipLevel();
        vipLevel.vipGrade = json.getInt("vip_grade");
        // Both keys are required. A negative need_value such as -5 is stored as 0.
        vipLevel.needValue = Math.max(0, json.getInt("need_value"));

        return vipLevel;
    }

}
