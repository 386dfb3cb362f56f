/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Polygon), written for this project from its
 * callers: a filled polygon held by an AMap, with the points and fill colour of its options.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polygon {

    private final List<LatLng> points;
    private final int fillColor;

    /** Made by AMap.addPolygon from the options it is given. */
    public Polygon(PolygonOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }
}
