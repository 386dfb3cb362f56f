/*
 * Stand-in for the AMap SDK (com.amap.api.services.core.LatLonPoint), written for this project
 * from its callers: a latitude/longitude pair in degrees given to the search services.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
