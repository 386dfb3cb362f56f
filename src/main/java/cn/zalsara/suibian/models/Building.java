/*
 * Holds one building's category, occupancy, level, gain and upgrade cost, built either from a JSON
 * object through fromJson or from an Android Parcel through CREATOR. writeToParcel and the Parcel
 * constructor move the six fields in the same fixed order, so an instance can pass between
 * components and come back unchanged. fromJson sets a field only when its key is present and not
 * JSON null; otherwise the field keeps its Java default of null or 0.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Building implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor; Android finds this field by
     * name, so it has to stay public, static and called CREATOR.
     */
    public static final Parcelable.Creator<Building> CREATOR = new Parcelable.Creator<Building>() {
        @Override
        public Building createFromParcel(Parcel source) {
            return new Building(source);
        }

        @Override
        public Building[] newArray(int size) {
            return new Building[size];
        }
    };
    private String category;
    private int occupiedCount;
    private int level;
    private long gain;
    private long upgradeGold;
    private int upgradeGain;

    public Building() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: category, level, occupiedCount, gain,
     * upgradeGold, upgradeGain. Changing the order on one side without the other shifts every
     * later value.
     */
    protected Building(Parcel in) {
        this.category = in.readString();
        this.level = in.readInt();
        this.occupiedCount = in.readInt();
        this.gain = in.readLong();
        this.upgradeGold = in.readLong();
        this.upgradeGain = in.readInt();
    }

    public static Building fromJson(JSONObject json) {
        Building building = new Building();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // skips the setter and leaves the default.
        if (!json.isNull("category")) {
            building.setCategory(json.optString("category"));
        }
        if (!json.isNull("occupied_count")) {
            building.setOccupiedCount(json.optInt("occupied_count"));
        }
        if (!json.isNull("level")) {
            building.setLevel(json.optInt("level"));
        }
        if (!json.isNull("gain")) {
            building.setGain(json.optLong("gain"));
        }
        if (!json.isNull("upgrade_gold")) {
            building.setUpgradeGold(json.optLong("upgrade_gold"));
        }
        if (!json.isNull("upgrade_gain")) {
            building.setUpgradeGain(json.optInt("upgrade_gain"));
        }
        return building;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getGain() {
        return gain;
    }

    public void setGain(long gain) {
        this.gain = gain;
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }

    public void setOccupiedCount(int occupiedCount) {
        this.occupiedCount = occupiedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUpgradeGain() {
        return upgradeGain;
    }

    public void setUpgradeGain(int upgradeGain) {
        this.upgradeGain = upgradeGain;
    }

    public long getUpgradeGold() {
        return upgradeGold;
    }

    public void setUpgradeGold(long upgradeGold) {
        this.upgradeGold = upgradeGold;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Must mirror the read order in the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeInt(this.level);
        dest.writeInt(this.occupiedCount);
        dest.writeLong(this.gain);
        dest.writeLong(this.upgradeGold);
        dest.writeInt(this.upgradeGain);
    }
}
