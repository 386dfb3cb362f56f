/*
 * Models an ore entry with an optional owner, a type, gold and a visibility flag read from JSON,
 * plus a fixed capacity and base value. It is passed as a Parcelable. The stock marker is never
 * read from JSON; callers attach it with setStock. computeYield adds a bonus from the PortalState
 * singleton to baseValue and compares the sum with the stock's distance, so it needs setStock
 * first. All seven fields travel through the parcel in one fixed order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PortalState;

public class OreRecord implements Parcelable {
    private UserProfile user;
    private int oreType;
    private int capacity;
    private long gold;
    private boolean show;
    private int baseValue;
    private DefaultMarker stock;

    public OreRecord() {
    }

    protected OreRecord(Parcel in) {
        user = in.readParcelable(UserProfile.class.getClassLoader());
        oreType = in.readInt();
        capacity = in.readInt();
        gold = in.readLong();
        show = in.readByte() != 0;
        baseValue = in.readInt();
        stock = in.readParcelable(DefaultMarker.class.getClassLoader());
    }

    public static OreRecord fromJson(JSONObject json) throws JSONException {
        OreRecord ore = new OreRecord();

        // optJSONObject returns null when "user" is missing or is not an object. In that case user
        // stays null until getUser fills it.
        JSONObject userObj = json.optJSONObject("user");
        if (userObj != null) {
            ore.user = UserProfile.fromJson(userObj);
        }

        // Unlike user, these three keys are required: getInt, getLong and getBoolean throw
        // JSONException when a key is missing or cannot be converted.
        ore.oreType = json.getInt("ore_type");
        // capacity and baseValue are fixed at 100 here rather than taken from JSON. baseValue
        // feeds computeYield.
        ore.capacity = 100;
        ore.baseValue = 100;
        ore.gold = json.getLong("gold");
        ore.show = json.getBoolean("show");

        return ore;
    }

    public DefaultMarker getStock() {
        return stock;
    }

    public long getGold() {
        return gold;
    }

    public int getOreType() {
        return oreType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UserProfile getUser() {
        // Creates and keeps an empty profile on the first call, so callers never get null.
        if (user == null) {
            user = new UserProfile();
        }
        return user;
    }

    /**
     * Yield is baseValue plus the shared bonus, e.g. 100 + 20 = 120, and is zero when the stock's
     * distance is below that sum, e.g. 119 m.
     */
    public int computeYield() {
        // Zero means the stock is within reach
        int bonus = PortalState.getInstance().getBonusType6();
        int yield = baseValue + bonus;

        // stock is null after fromJson, so setStock must come first. A distance equal to the sum
        // returns the full yield, so 120 against 120 gives 120.
        if (stock.getDistance() < yield) {
            return 0;
        }

        return yield;
    }

    public boolean isShow() {
        return show;
    }

    public void setStock(DefaultMarker stock) {
        this.stock = stock;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.oreType);
        dest.writeInt(this.capacity);
        dest.writeLong(this.gold);
        dest.writeByte((byte) (this.show ? 1 : 0));
        dest.writeInt(this.baseValue);
        // The stock is written as a nested Parcelable, null included, and read back with
        // DefaultMarker's class loader.
        dest.writeParcelable(this.stock, flags);
    }

    public static final Creator<OreRecord> CREATOR = new Creator<OreRecord>() {
        @Override
        public OreRecord createFromParcel(Parcel in) {
            return new OreRecord(in);
        }

        @Override
        public OreRecord[] newArray(int size) {
            return new OreRecord[size];
        }
    };
}
