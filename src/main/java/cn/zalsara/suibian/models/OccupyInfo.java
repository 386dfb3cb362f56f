/*
 * Describes a point's occupation state: distance, category, gain figures and the list of
 * occupants, built from JSON and passed as a Parcelable. fromJson parses each element of the
 * "users" array with Occupant.fromJson. It always installs a new list, which is empty when the key
 * is absent or null. The parcel carries distance, category, gain, gainIncrease and occupants in
 * that order. stock and name are set only through their setters.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupyInfo implements Parcelable {
    private int distance;
    private String category;
    private long gain;
    private int gainIncrease;
    /**
     * Starts as an empty list, so getOccupants on a freshly constructed instance returns a
     * non-null list.
     */
    private List<Occupant> occupants = new ArrayList<>();
    private DefaultMarker stock;
    private String name;

    public OccupyInfo() {}

    protected OccupyInfo(Parcel in) {
        distance = in.readInt();
        category = in.readString();
        gain = in.readLong();
        gainIncrease = in.readInt();
        // createTypedArrayList returns null if a null list was written, so this can replace the
        // empty default with null.
        occupants = in.createTypedArrayList(Occupant.CREATOR);
    }

    public static OccupyInfo fromJson(JSONObject json) throws JSONException {
        OccupyInfo occupyInfo = new OccupyInfo();

        if (!json.isNull("distance")) {
            occupyInfo.setDistance(json.optInt("distance"));
        }
        if (!json.isNull("category")) {
            occupyInfo.setCategory(json.optString("category"));
        }
        if (!json.isNull("gain")) {
            occupyInfo.setGain(json.optLong("gain"));
        }
        if (!json.isNull("gain_increase")) {
            occupyInfo.setGainIncrease(json.optInt("gain_increase"));
        }

        List<Occupant> occupants = new ArrayList<>();

        if (!json.isNull("users")) {
            // getJSONArray throws when "users" is not an array, and getJSONObject below throws for
            // any element that is not an object. Either one aborts the whole parse.
            JSONArray jsonArray = json.getJSONArray("users");
            int count = jsonArray.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Occupant occupant = Occupant.fromJson(jsonArray.getJSONObject(i));
                    occupants.add(occupant);
                }
            }
        }

        // The list is set even when empty, so fromJson always yields a non-null occupants list.
        // For example, no "users" key gives a list of size 0.
        occupyInfo.setOccupants(occupants);

        return occupyInfo;
    }

    public String getName() {
        return name;
    }

    public int getDistance() {
        return distance;
    }

    public long getGain() {
        return gain;
    }

    public int getGainIncrease() {
        return gainIncrease;
    }

    public List<Occupant> getOccupants() {
        return occupants;
    }

    public DefaultMarker getStock() {
        return stock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setGain(long gain) {
        this.gain = gain;
    }

    public void setGainIncrease(int gainIncrease) {
        this.gainIncrease = gainIncrease;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show through getOccupants.
     */
    public void setOccupants(List<Occupant> occupants) {
        this.occupants = occupants;
    }

    public void setStock(DefaultMarker stock) {
        this.stock = stock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the protected constructor: distance, category, gain, gainIncrease,
        // occupants.
        dest.writeInt(this.distance);
        dest.writeString(this.category);
        dest.writeLong(this.gain);
        dest.writeInt(this.gainIncrease);
        dest.writeTypedList(this.occupants);
    }

    public static final Creator<OccupyInfo> CREATOR = new Creator<OccupyInfo>() {
        @Override
        public OccupyInfo createFromParcel(Parcel in) {
            return new OccupyInfo(in);
        }

        @Override
        public OccupyInfo[] newArray(int size) {
            return new OccupyInfo[size];
        }
    };
}
