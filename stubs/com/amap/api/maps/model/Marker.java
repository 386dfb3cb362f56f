/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Marker), written for this project from its
 * callers: a marker held by an AMap. It keeps the values of the MarkerOptions it was made from,
 * an attached object (setObject/getObject), and tells its map when it changes or is removed so
 * the map view redraws.
 */
package com.amap.api.maps.model;

public final class Marker {

    /** What a marker reports to the map that holds it. Implemented by the stand-in AMap. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Host host;
    private volatile LatLng position;
    private volatile String title;
    private volatile BitmapDescriptor icon;
    private volatile float anchorU;
    private volatile float anchorV;
    private volatile float zIndex;
    private volatile boolean visible;
    private volatile Object object;
    private volatile boolean removed;

    /** Made by AMap.addMarker from the options it is given. */
    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (host != null) {
            host.onMarkerRemoved(this);
        }
    }

    private void changed() {
        if (!removed && host != null) {
            host.onMarkerChanged(this);
        }
    }
}
