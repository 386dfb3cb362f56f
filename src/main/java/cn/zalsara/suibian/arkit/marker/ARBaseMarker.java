/*
 * Holds a named geographic point with altitude and a separately computed distance, implementing
 * ARMarker so markers can be sorted by distance and passed through a Parcel. Distance stays 0
 * until a caller sets it. equals and hashCode use the name and the three coordinates, while
 * ordering uses distance alone, so compareTo can return 0 for markers that equals treats as
 * different.
 */
package cn.zalsara.suibian.arkit.marker;

import android.os.Parcel;

import cn.zalsara.suibian.util.json.annotation.JsonKey;
import cn.zalsara.suibian.util.json.annotation.Transient;

public class ARBaseMarker implements ARMarker {

    @JsonKey("name")
    protected String name;

    @JsonKey("latitude")
    protected double latitude;

    @JsonKey("longitude")
    protected double longitude;

    @JsonKey("altitude")
    protected double altitude;

    @Transient
    protected float distance;

    public ARBaseMarker() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, latitude, longitude,
     * altitude, then distance. Reordering either side shifts every value read back.
     */
    protected ARBaseMarker(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        distance = in.readFloat();
    }

    public ARBaseMarker(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getAltitude() {
        return altitude;
    }

    @Override
    public float getDistance() {
        return distance;
    }

    @Override
    public int compareTo(ARMarker another) {
        return compareByDistance(another);
    }

    /**
     * Widens both float distances to double before comparing, so a marker at 12.5 sorts before one
     * at 40.
     */
    public int compareByDistance(ARMarker another) {
        return Double.compare(this.getDistance(), another.getDistance());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ARBaseMarker)) return false;

        ARBaseMarker that = (ARBaseMarker) o;

        // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.altitude, altitude) != 0) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Mixes the same four fields that equals checks, folding each double's 64 bits into 32 by
        // XOR of the high and low halves, so markers that are equal hash alike.
        result = name.hashCode();
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(distance);
    }
}
