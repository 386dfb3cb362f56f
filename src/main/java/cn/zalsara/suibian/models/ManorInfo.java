/*
 * Collects a manor summary from one JSON object: the owner profile, counters and gold figures, one
 * list of milestone entries, and extra experience data. The profile and the ExpInfo are both
 * parsed from the same top-level object as the counters. The milestone list combines two JSON
 * arrays. The object is passed between components as a Parcelable.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManorInfo implements Parcelable {
    /**
     * Returns the combined list, which also holds the entries from "specials" and not only
     * "generals". After fromJson it is never null, but it may be empty.
     */
    public List<Milestone> getGenerals() {
        return generals;
    }

    public long getMaxGain() {
        return maxGain;
    }

    private UserProfile manor;
    private int occupiedCount;
    private long totalGold;
    private long maxGain;
    private int manorCount;
    private List<Milestone> generals;
    private ExpInfo extra;

    public ManorInfo() {
    }

    /**
     * getManor and getExtra read this state back. A missing or null counter key leaves that field
     * at 0.
     */
    public static ManorInfo fromJson(JSONObject object) throws JSONException {
        ManorInfo manorInfo = new ManorInfo();
        // UserProfile.fromJson reads the same top-level object, so profile keys sit beside the
        // counter keys rather than under a nested object.
        manorInfo.setManor(UserProfile.fromJson(object));

        if (!object.isNull("occupied_count")) {
            manorInfo.setOccupiedCount(object.optInt("occupied_count"));
        }

        if (!object.isNull("total_gold")) {
            manorInfo.setTotalGold(object.optLong("total_gold"));
        }

        if (!object.isNull("max_gain")) {
            manorInfo.setMaxGain(object.optLong("max_gain"));
        }

        if (!object.isNull("manor_count")) {
            manorInfo.setManorCount(object.optInt("manor_count"));
        }

        // Entries from "generals" come first and are tagged 0, and entries from "specials" follow
        // and are tagged 1. For example, two generals and one special give three entries, with
        // tags 0, 0, 1 at indexes 0 to 2.
        List<Milestone> allMilestones = new ArrayList<>();
        if (!object.isNull("generals")) {
            JSONArray generals = object.optJSONArray("generals");
            for (int i = 0; i < generals.length(); i++) {
                allMilestones.add(Milestone.fromJson(generals.optJSONObject(i), 0));
            }
        }

        if (!object.isNull("specials")) {
            JSONArray generals = object.optJSONArray("specials");
            for (int i = 0; i < generals.length(); i++) {
                allMilestones.add(Milestone.fromJson(generals.optJSONObject(i), 1));
            }
        }

        // The list is set even when both arrays are absent, so the field is an empty list rather
        // than null after parsing.
        manorInfo.setGenerals(allMilestones);

        manorInfo.setExtra(ExpInfo.fromJson(object));
        return manorInfo;
    }

    /**
     * Reads in the order that writeToParcel writes. The milestone list is rebuilt through
     * Milestone.CREATOR.
     */
    protected ManorInfo(Parcel in) {
        manor = in.readParcelable(UserProfile.class.getClassLoader());
        occupiedCount = in.readInt();
        totalGold = in.readLong();
        maxGain = in.readLong();
        manorCount = in.readInt();
        generals = in.createTypedArrayList(Milestone.CREATOR);
        extra = in.readParcelable(ExpInfo.class.getClassLoader());
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }

    public static final Creator<ManorInfo> CREATOR = new Creator<ManorInfo>() {
        @Override
        public ManorInfo createFromParcel(Parcel in) {
            return new ManorInfo(in);
        }

        @Override
        public ManorInfo[] newArray(int size) {
            return new ManorInfo[size];
        }
    };

    public int getManorCount() {
        return manorCount;
    }

    /**
     * The profile is created lazily, so callers never get null. The new empty profile is stored,
     * so later calls return the same instance.
     */
    public UserProfile getManor() {
        if (manor == null) {
            manor = new UserProfile();
        }
        return manor;
    }

    public void setGenerals(List<Milestone> generals) {
        this.generals = generals;
    }

    public void setMaxGain(long maxGain) {
        this.maxGain = maxGain;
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

    public void setManor(UserProfile manor) {
        this.manor = manor;
    }

    public void setExtra(ExpInfo extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(manor, flags);
        dest.writeInt(occupiedCount);
        dest.writeLong(totalGold);
        dest.writeLong(maxGain);
        dest.writeInt(manorCount);
        // writeTypedList writes a null marker for a null list, and createTypedArrayList in the
        // reading constructor turns that marker back into null.
        dest.writeTypedList(generals);
        dest.writeParcelable(extra, flags);
    }

    public ExpInfo getExtra() {
        return extra;
    }
}
