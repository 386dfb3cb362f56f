/*
 * Stand-in for the AMap SDK (com.amap.api.navi.model.AMapNaviStep), written for this project from
 * its callers: one straight leg of a calculated route, with its points, length in metres and
 * time in seconds.
 */
package com.amap.api.navi.model;

import java.util.Collections;
import java.util.List;

public class AMapNaviStep {

    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;

    /** Made by AMapNavi when it calculates a route. */
    public AMapNaviStep(List<NaviLatLng> coords, int length, int time) {
        this.coords = Collections.unmodifiableList(coords);
        this.length = length;
        this.time = time;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }
}
