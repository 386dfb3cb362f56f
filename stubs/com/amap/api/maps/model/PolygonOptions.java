/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.PolygonOptions), written for this project
 * from its callers: a builder for a filled polygon (its corner points and fill colour).
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int fillColor = 0xFF000000;

    public PolygonOptions addAll(Iterable<LatLng> latLngs) {
        if (latLngs != null) {
            for (LatLng p : latLngs) {
                if (p != null) {
                    points.add(p);
                }
            }
        }
        return this;
    }

    /** ARGB colour of the inside of the polygon. */
    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }
}
