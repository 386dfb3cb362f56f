/*
 * Stand-in for the AMap SDK (com.amap.api.navi.model.AMapNaviPath), written for this project from
 * its callers: a calculated route, made of steps, with its total length in metres and time in
 * seconds.
 */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNaviPath {

    private final List<AMapNaviStep> steps;

    /** Made by AMapNavi when it calculates a route. */
    public AMapNaviPath(List<AMapNaviStep> steps) {
        this.steps = Collections.unmodifiableList(new ArrayList<>(steps));
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public int getAllLength() {
        int sum = 0;
        for (AMapNaviStep s : steps) {
            sum += s.getLength();
        }
        return sum;
    }

    public int getAllTime() {
        int sum = 0;
        for (AMapNaviStep s : steps) {
            sum += s.getTime();
        }
        return sum;
    }

    /** All points of the route in order, each joint between steps listed once. */
    public List<NaviLatLng> getCoordList() {
        List<NaviLatLng> all = new ArrayList<>();
        for (AMapNaviStep s : steps) {
            List<NaviLatLng> c = s.getCoords();
            all.addAll(all.isEmpty() ? c : c.subList(Math.min(1, c.size()), c.size()));
        }
        return all;
    }
}
