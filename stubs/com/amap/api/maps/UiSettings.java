/*
 * Stand-in for the AMap SDK (com.amap.api.maps.UiSettings), written for this project from its
 * callers: the map's switches for zoom controls and touch gestures. The stand-in MapView draws no
 * zoom buttons (the flag is only kept) and supports one gesture, dragging the map; with gestures
 * off a drag no longer moves the camera, while taps are still reported.
 */
package com.amap.api.maps;

public final class UiSettings {

    private volatile boolean zoomControlsEnabled = true;
    private volatile boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return gesturesEnabled;
    }
}
