// Stand-in for the Baidu Location SDK (com.baidu.location), which no package registry serves.
// Written from this project's callers only; it is not the Baidu SDK.
package com.baidu.location;

/** One location result as handed to {@link BDLocationListener#onReceiveLocation}. */
public class BDLocation {

    /** A fix that came from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix taken from a cache (here: any provider other than gps or network). */
    public static final int TypeCacheLocation = 65;
    /** A fix that came from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private String city;

    BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    /** One of the Type* codes for a usable fix, or another code when there was none. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city of the fix when the option asked for an address and one was found; else null. */
    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "BDLocation[type=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", city=" + city + "]";
    }
}
