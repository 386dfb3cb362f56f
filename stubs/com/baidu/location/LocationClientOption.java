// Stand-in for the Baidu Location SDK (com.baidu.location), which no package registry serves.
// Written from this project's callers only; it is not the Baidu SDK.
package com.baidu.location;

/** The settings a {@link LocationClient} works with. */
public class LocationClientOption {

    /** How hard the client tries; the stand-in reads every provider whatever the mode. */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    /** "wgs84" (as Android reports it), "gcj02" or "bd09ll"; anything else is treated as wgs84. */
    String coorType = "gcj02";
    /** Milliseconds between fixes while started; below 1000 means one fix per start/request. */
    int scanSpan;
    boolean needAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    LocationClientOption copy() {
        LocationClientOption o = new LocationClientOption();
        o.locationMode = locationMode;
        o.coorType = coorType;
        o.scanSpan = scanSpan;
        o.needAddress = needAddress;
        o.openGps = openGps;
        return o;
    }
}
