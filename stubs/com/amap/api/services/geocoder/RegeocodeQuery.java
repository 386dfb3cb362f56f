/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeQuery), written for this
 * project from its callers: a reverse-geocoding request (the point, the search radius in metres
 * and the coordinate system name, e.g. "autonavi").
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private LatLonPoint point;
    private float radius;
    private String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }
}
