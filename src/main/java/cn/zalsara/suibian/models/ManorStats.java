/*
 * Holds manor summary counts (occupied, manors, diamonds) and total gold, parsed from the
 * "results" object nested inside a response. It is also parcelable. fromJson needs that wrapper to
 * exist, but inside it, any missing or null key just leaves the field at 0. Totals use a long for
 * gold and ints for the counts, in the same order in the parcel as in the fields.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ManorStats implements Parcelable {

    private int occupiedCount;
    private long totalGold;
    private int manorCount;
    private int diamondCount;

    public ManorStats() {

    }

    /**
     * Unlike ExpInfo, this parser expects the server envelope and not the bare object.
     */
    public static ManorStats fromJson(JSONObject json) throws JSONException {
        ManorStats profile = new ManorStats();
        // getJSONObject throws JSONException when "results" is missing or not an object, so the
        // caller gets an exception rather than an empty ManorStats.
        JSONObject results = json.getJSONObject("results");

        if (!results.isNull("occupied_count"))
            profile.setOccupiedCount(results.optInt("occupied_count"));

        // optLong keeps gold totals beyond the int range. For example, 3000000000 survives here,
        // but it would not fit the int counts.
        if (!results.isNull("total_gold"))
            profile.setTotalGold(results.optLong("total_gold"));

        if (!results.isNull("manor_count"))
            profile.setManorCount(results.optInt("manor_count"));

        if (!results.isNull("diamond_count"))
            profile.setDiamondCount(results.optInt("diamond_count"));

        return profile;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }

    public int getManorCount() {
        return manorCount;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public void setOccupiedCount(int occupiedCount) {
        this.occupiedCount = occupiedCount;
    }

    public void setManorCount(int manorCount) {
        this.manorCount = manorCount;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    /**
     * The order is int, long, int, int. It must match writeToParcel exactly, because a Parcel
     * stores no field names.
     */
    protected ManorStats(Parcel in) {
        occupiedCount = in.readInt();
        totalGold = in.readLong();
        manorCount = in.readInt();
        diamondCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(occupiedCount);
        dest.writeLong(totalGold);
        dest.writeInt(manorCount);
        dest.writeInt(diamondCount);
    }

    public static final Creator<ManorStats> CREATOR = new Creator<ManorStats>() {
        @Override
        public ManorStats createFromParcel(Parcel in) {
            return new ManorStats(in);
        }

        @Override
        public ManorStats[] newArray(int size) {
            return new ManorStats[size];
        }
    };

}
