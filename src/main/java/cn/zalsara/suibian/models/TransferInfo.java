/*
 * Holds what a transfer costs and allows: gold and diamonds needed, transfers remaining, and an
 * effect id and grade. It is read from JSON with strict getInt calls, so any missing, null or
 * non-integer key throws JSONException. It is not parcelable, and its fields are set only by
 * fromJson and read through getters.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferInfo {

    private int needDiamond;
    private int needGold;
    private int canTransferCount;

    private int effectId;
    private int effectGrade;

    /**
     * If a later key throws, the partly filled instance is dropped and the exception reaches the
     * caller.
     */
    public static TransferInfo fromJson(JSONObject json) throws JSONException {
        TransferInfo convert = new TransferInfo();
        convert.needGold = json.getInt("need_gold");
        convert.needDiamond = json.getInt("need_diamond");
        convert.canTransferCount = json.getInt("can_transfer_count");
        // Required keys; their values are not kept
        json.getInt("total_transfer_count");
        json.getInt("type");
        convert.effectId = json.getInt("effect_id");
        convert.effectGrade = json.getInt("effect_grade");

        return convert;
    }

    public int getNeedDiamond() {
        return needDiamond;
    }

    public int getEffectId() {
        return effectId;
    }

    public int getEffectGrade() {
        return effectGrade;
    }

    public int getNeedGold() {
        return needGold;
    }

    public int getCanTransferCount() {
        return canTransferCount;
    }

}
