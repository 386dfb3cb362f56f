/*
 * Models one occupant entry: a position, the user, counts, residual energy, a pay total and text
 * fields naming a point of interest. It is built from one JSON object and passed as a Parcelable.
 * fromJson reads the user from the same object it is given, then copies each other present,
 * non-null key through lenient opt accessors. writeToParcel and the protected constructor must
 * move the eleven fields in the same order. That order ends with category, totalPay, occupyUser
 * rather than following the declarations. getUser creates and keeps an empty UserProfile when none
 * is set, so callers never get null from it.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Occupant implements Parcelable {
    private int position;
    private UserProfile user;
    private int days;
    private double residualEnergy;
    private int gainIncrease;
    private String name;
    private String dataSource;
    private String poiId;
    private int occupyUser;
    private long totalPay;
    private String category;

    public Occupant() {}

    /**
     * The order must match writeToParcel. category, totalPay and occupyUser come last, after
     * poiId, not in the order the fields are declared.
     */
    protected Occupant(Parcel in) {
        position = in.readInt();
        user = in.readParcelable(UserProfile.class.getClassLoader());
        days = in.readInt();
        residualEnergy = in.readDouble();
        gainIncrease = in.readInt();
        name = in.readString();
        dataSource = in.readString();
        poiId = in.readString();
        category = in.readString();
        totalPay = in.readLong();
        occupyUser = in.readInt();
    }

    public static Occupant fromJson(JSONObject json) throws JSONException {
        Occupant occupant = new Occupant();

        if (!json.isNull("position")) {
            occupant.setPosition(json.optInt("position"));
        }
        // The user is parsed from the occupant object itself, not from a nested key. It is set
        // unconditionally, even when the object holds only occupant keys.
        occupant.setUser(UserProfile.fromJson(json));

        if (!json.isNull("days")) {
            occupant.setDays(json.optInt("days"));
        }
        if (!json.isNull("residual_energy")) {
            // optDouble returns NaN rather than 0 for a value that is not a number, so
            // residualEnergy can be NaN.
            occupant.setResidualEnergy(json.optDouble("residual_energy"));
        }
        if (!json.isNull("gain_increase")) {
            occupant.setGainIncrease(json.optInt("gain_increase"));
        }
        if (!json.isNull("name")) {
            occupant.setName(json.optString("name"));
        }
        if (!json.isNull("data_source")) {
            occupant.setDataSource(json.optString("data_source"));
        }
        if (!json.isNull("poi_id")) {
            occupant.setPoiId(json.optString("poi_id"));
        }
        if (!json.isNull("category")) {
            occupant.setCategory(json.optString("category"));
        }
        if (!json.isNull("total_pay")) {
            // optLong coerces numeric strings, so "total_pay": "250" gives 250.
            occupant.setTotalPay(json.optLong("total_pay"));
        }
        if (!json.isNull("occupy_user")) {
            // occupyUser has no setter, so it is assigned directly.
            occupant.occupyUser = json.optInt("occupy_user");
        }

        return occupant;
    }

    public String getCategory() {
        return category;
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getDays() {
        return days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGainIncrease() {
        return gainIncrease;
    }

    public long getTotalPay() {
        return totalPay;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public double getResidualEnergy() {
        return residualEnergy;
    }

    public UserProfile getUser() {
        // Creates and stores an empty profile on the first call, so later calls return the same
        // object and changes to it persist. writeToParcel writes the field as it is, null
        // included, until this runs or setUser is called.
        if (user == null) {
            user = new UserProfile();
        }
        return user;
    }

    public int getOccupyUser() {
        return occupyUser;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setGainIncrease(int gainIncrease) {
        this.gainIncrease = gainIncrease;
    }

    public void setTotalPay(long totalPay) {
        this.totalPay = totalPay;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResidualEnergy(double residualEnergy) {
        this.residualEnergy = residualEnergy;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the protected constructor. A new field must go at
        // the same position on both sides.
        dest.writeInt(this.position);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.days);
        dest.writeDouble(this.residualEnergy);
        dest.writeInt(this.gainIncrease);
        dest.writeString(this.name);
        dest.writeString(this.dataSource);
        dest.writeString(this.poiId);
        dest.writeString(this.category);
        dest.writeLong(this.totalPay);
        dest.writeInt(this.occupyUser);
    }

    public static final Creator<Occupant> CREATOR = new Creator<Occupant>() {
        @Override
        public Occupant createFromParcel(Parcel in) {
            return new Occupant(in);
        }

        @Override
        public Occupant[] newArray(int size) {
            return new Occupant[size];
        }
    };
}
