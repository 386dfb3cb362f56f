/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdate), written for this project from its
 * callers: a camera change made by CameraUpdateFactory and applied by AMap.moveCamera or
 * AMap.animateCamera. It turns the current camera position into the new one.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    /** The camera position after this update, starting from {@code current}. */
    CameraPosition applyTo(CameraPosition current) {
        return position != null ? position : current;
    }
}
