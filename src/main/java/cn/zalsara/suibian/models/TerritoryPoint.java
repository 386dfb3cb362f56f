/*
 * Describes one map point with latitude, longitude, an occupied flag and an integer camp. fromJson
 * reads it from JSON, and it is passed between components as a Parcelable. The Parcel writer and
 * constructor use the fixed order lat, lng, occupy, camp.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TerritoryPoint implements Parcelable {
    public static final Parcelable.Creator<TerritoryPoint> CREATOR = new Parcelable.Creator<TerritoryPoint>() {
        @Override // android.os.Parcelable.Creator
        public TerritoryPoint createFromParcel(Parcel source) {
            return new TerritoryPoint(source);
        }

        @Override // android.os.Parcelable.Creator
        public TerritoryPoint[] newArray(int size) {
            return new TerritoryPoint[size];
        }
    };
    private int camp;
    private double lat;
    private double lng;
    private boolean occupy;

    /**
     * lat, lng and occupy use opt getters. A lat or lng that cannot be read as a number becomes
     * NaN, and an occupy that is neither a boolean nor the text true or false becomes false. camp
     * uses getInt, which throws JSONException when the value cannot be read as an int; that is the
     * only throwing call here. Missing or null keys leave 0.0, false and 0.
     */
    public static TerritoryPoint fromJson(JSONObject obj) throws JSONException {
        TerritoryPoint tp = new TerritoryPoint();
        if (!obj.isNull("lat")) {
            tp.setLat(obj.optDouble("lat"));
        }
        if (!obj.isNull("lng")) {
            tp.setLng(obj.optDouble("lng"));
        }
        if (!obj.isNull("occupy")) {
            tp.setOccupy(obj.optBoolean("occupy"));
        }
        if (!obj.isNull("camp")) {
            tp.setCamp(obj.getInt("camp"));
        }
        return tp;
    }

    public int getCamp() {
        return this.camp;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean isOccupy() {
        return this.occupy;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOccupy(boolean occupy) {
        this.occupy = occupy;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        // occupy goes out as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.occupy ? (byte) 1 : (byte) 0);
        dest.writeInt(this.camp);
    }

    public TerritoryPoint() {
    }

    protected TerritoryPoint(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.occupy = in.readByte() != 0;
        this.camp = in.readInt();
    }
}
