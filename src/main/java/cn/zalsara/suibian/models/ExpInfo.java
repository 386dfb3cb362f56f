/*
 * Holds experience state: the level, current and next experience as longs, and the
 * double-experience and novice flags. It is built from a JSON object or from a Parcel. fromJson
 * copies a key only when it is present and not JSON null, so absent keys keep the defaults 0 and
 * false. writeToParcel and the Parcel constructor share one field order, which must stay aligned.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ExpInfo implements Parcelable {

    private int level;
    private long currentExp;
    private long nextExp;

    private boolean doubleExp;
    private boolean novice;

    public ExpInfo() {

    }

    public long getCurrentExp() {
        return currentExp;
    }

    public int getLevel() {
        return level;
    }

    public long getNextExp() {
        return nextExp;
    }

    public boolean isDoubleExp() {
        return doubleExp;
    }

    public boolean isNovice() {
        return novice;
    }

    public void setCurrentExp(long currentExp) {
        this.currentExp = currentExp;
    }

    public void setDoubleExp(boolean doubleExp) {
        this.doubleExp = doubleExp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextExp(long nextExp) {
        this.nextExp = nextExp;
    }

    /**
     * Each key is read with the lenient opt getters. A numeric string such as "7" becomes 7, and a
     * value that can't be converted gives 0 or false instead of throwing.
     */
    public static ExpInfo fromJson(JSONObject json) {
        ExpInfo profile = new ExpInfo();

        if (!json.isNull("level"))
            profile.setLevel(json.optInt("level"));

        if (!json.isNull("current_empirical"))
            profile.setCurrentExp(json.optLong("current_empirical"));

        if (!json.isNull("next_empirical"))
            profile.setNextExp(json.optLong("next_empirical"));

        if (!json.isNull("double_empirical"))
            profile.setDoubleExp(json.optBoolean("double_empirical"));

        // There is no setter for novice, so the field is assigned directly.
        if (!json.isNull("novice"))
            profile.novice = json.optBoolean("novice");

        return profile;
    }

    /**
     * Reads in the same order writeToParcel writes: int, two longs, then two flag bytes.
     */
    protected ExpInfo(Parcel in) {
        level = in.readInt();
        currentExp = in.readLong();
        nextExp = in.readLong();
        doubleExp = in.readByte() != 0;
        novice = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeLong(currentExp);
        dest.writeLong(nextExp);
        // Booleans are written as 1 or 0 bytes to match readByte() != 0 in the Parcel constructor.
        dest.writeByte((byte)(doubleExp ? 1 : 0));
        dest.writeByte((byte)(novice ? 1 : 0));
    }

    public static final Creator<ExpInfo> CREATOR = new Creator<ExpInfo>() {
        @Override
        public ExpInfo createFromParcel(Parcel in) {
            return new ExpInfo(in);
        }

        @Override
        public ExpInfo[] newArray(int size) {
            return new ExpInfo[size];
        }
    };

}
