/*
 * Describes one map cell's occupant: grid coordinates, a camp number, an optional lord profile, an
 * unlocked flag and a total level. parse builds it from a JSON object and hands the lord to
 * UserProfile.fromJson. The Parcel constructor and writeToParcel copy the same six fields in one
 * shared order, with the lord nested as its own Parcelable.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MapPlayer implements Parcelable {

    private int camp;
    private int xAxis;
    private int yAxis;
    private UserProfile lord;
    private boolean unlocked;
    private int totalLevel;

    public static final Creator<MapPlayer> CREATOR = new Creator<MapPlayer>() {
        @Override
        public MapPlayer createFromParcel(Parcel in) {
            return new MapPlayer(in);
        }

        @Override
        public MapPlayer[] newArray(int size) {
            return new MapPlayer[size];
        }
    };

    public MapPlayer() {

    }

    /**
     * Sets only the coordinates; camp and total level stay 0, unlocked stays false and lord stays
     * null.
     */
    public MapPlayer(int xAxis, int yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    protected MapPlayer(Parcel in) {
        camp = in.readInt();
        xAxis = in.readInt();
        yAxis = in.readInt();
        // Uses UserProfile's class loader so the nested parcelable can be rebuilt; a lord written
        // as null comes back as null.
        lord = in.readParcelable(UserProfile.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false, mirroring writeToParcel.
        unlocked = in.readByte() != 0;
        totalLevel = in.readInt();
    }

    public static MapPlayer parse(JSONObject obj) throws JSONException {

        MapPlayer mapPlayer = new MapPlayer();

        // Coordinates are applied only as a pair: if either key is missing or null, both stay 0.
        if (!obj.isNull("xaxis") && !obj.isNull("yaxis")) {
            mapPlayer.setXAxis(obj.optInt("xaxis"));
            mapPlayer.setYAxis(obj.optInt("yaxis"));
        }

        if (!obj.isNull("camp")) {
            // getInt, unlike optInt above, throws JSONException when the value is present but
            // cannot be read as a number.
            mapPlayer.setCamp(obj.getInt("camp"));
        }

        if (!obj.isNull("lord")) {
            mapPlayer.setLord(UserProfile.fromJson(obj.getJSONObject("lord")));
        }

        if (!obj.isNull("unlock")) {
            mapPlayer.setUnlocked(obj.optBoolean("unlock"));
        }

        if (!obj.isNull("total_level")) {
            mapPlayer.setTotalLevel(obj.getInt("total_level"));
        }
        return mapPlayer;
    }

    public int getCamp() {
        return camp;
    }

    public int getTotalLevel() {
        return totalLevel;
    }

    public UserProfile getLord() {
        return lord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getXAxis() {
        return xAxis;
    }

    public int getYAxis() {
        return yAxis;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setLord(UserProfile lord) {
        this.lord = lord;
    }

    public void setXAxis(int xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(int yAxis) {
        this.yAxis = yAxis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(camp);
        parcel.writeInt(xAxis);
        parcel.writeInt(yAxis);
        parcel.writeParcelable(lord, i);
        parcel.writeByte((byte) (unlocked ? 1 : 0));
        parcel.writeInt(totalLevel);
    }
}
