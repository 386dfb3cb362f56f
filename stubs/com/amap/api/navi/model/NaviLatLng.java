/*
 * Stand-in for the AMap SDK (com.amap.api.navi.model.NaviLatLng), written for this project from
 * its callers: a point of a navigation route, latitude and longitude in degrees.
 */
package com.amap.api.navi.model;

public class NaviLatLng {

    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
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
