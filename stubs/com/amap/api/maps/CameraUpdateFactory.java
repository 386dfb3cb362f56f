/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdateFactory), written for this project
 * from its callers: builds CameraUpdate objects (a move to a whole camera position).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        if (position == null) {
            throw new IllegalArgumentException("position must not be null");
        }
        return new CameraUpdate(position);
    }
}
