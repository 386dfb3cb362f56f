/*
 * Builds a sorted list of mercenary skills plus two limits from a JSON object. It carries them
 * across components as a Parcelable. The fields are public and are set directly instead of through
 * setters.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryList implements Parcelable {
    /**
     * Null after the no-argument constructor. It is filled only by fromJson or by unparcelling.
     */
    public List<MercenarySkill> mercenaries;
    public int upperLimit;
    public int buyLimitDiamond;

    public MercenaryList() {
    }

    /**
     * "mercenarys", "upper_limit" and "buy_limit_diamond" are all required; getJSONArray,
     * getJSONObject and getInt throw JSONException when one is missing or of the wrong type.
     */
    public static MercenaryList fromJson(JSONObject jsonData) throws JSONException {
        MercenaryList mercenaryList = new MercenaryList();

        JSONArray mercenariesArray = jsonData.getJSONArray("mercenarys");
        List<MercenarySkill> mercenarySkills = new ArrayList<>();

        for (int i = 0; i < mercenariesArray.length(); i++) {
            JSONObject skillData = mercenariesArray.getJSONObject(i);
            MercenarySkill skill = MercenarySkill.fromJson(skillData);
            mercenarySkills.add(skill);
        }

        // Sorting uses the natural ordering of MercenarySkill, so the stored list is already
        // ordered and callers need not sort it again.
        Collections.sort(mercenarySkills);
        mercenaryList.mercenaries = mercenarySkills;
        mercenaryList.upperLimit = jsonData.getInt("upper_limit");
        mercenaryList.buyLimitDiamond = jsonData.getInt("buy_limit_diamond");

        return mercenaryList;
    }

    /**
     * The order mirrors writeToParcel: list, upper limit, diamond limit.
     */
    protected MercenaryList(Parcel in) {
        mercenaries = in.createTypedArrayList(MercenarySkill.CREATOR);
        upperLimit = in.readInt();
        buyLimitDiamond = in.readInt();
    }

    public static final Creator<MercenaryList> CREATOR = new Creator<MercenaryList>() {
        @Override
        public MercenaryList createFromParcel(Parcel in) {
            return new MercenaryList(in);
        }

        @Override
        public MercenaryList[] newArray(int size) {
            return new MercenaryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mercenaries);
        dest.writeInt(upperLimit);
        dest.writeInt(buyLimitDiamond);
    }
}
