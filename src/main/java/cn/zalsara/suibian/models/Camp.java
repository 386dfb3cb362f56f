/*
 * Wraps one faction code (tribe, union or none) so it can be read from a JSON object and passed in
 * a Parcel.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Camp implements Parcelable {

    public static final int CAMP_TRIBE = 0;            //部落
    public static final int CAMP_UNION = 1;            //联盟
    public static final int CAMP_NONE = 2;             //无阵营

    /**
     * Starts at 0, which equals CAMP_TRIBE, when the no-argument constructor is used.
     */
    private int theCamp;

    /**
     * Returns null when "camp" is absent or null, so callers can tell "no data" apart from
     * CAMP_NONE. A non-numeric value yields CAMP_NONE.
     */
    public static Camp fromJson(JSONObject jsonObject) {
        if (!jsonObject.isNull("camp")) {
            int camp = jsonObject.optInt("camp", CAMP_NONE);
            return new Camp(camp);
        }

        return null;
    }

    public Camp() {
    }

    public Camp(int camp) {
        theCamp = camp;
    }

    protected Camp(Parcel in) {
        theCamp = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(theCamp);
    }

    public static final Creator<Camp> CREATOR = new Creator<Camp>() {
        @Override
        public Camp createFromParcel(Parcel in) {
            return new Camp(in);
        }

        @Override
        public Camp[] newArray(int size) {
            return new Camp[size];
        }
    };

    public int getTheCamp() {
        return theCamp;
    }

    public void setTheCamp(int theCamp) {
        this.theCamp = theCamp;
    }
}
