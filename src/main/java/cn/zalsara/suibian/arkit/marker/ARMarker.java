/*
 * Contract for a named, positioned marker that can be parcelled and ordered against other markers,
 * with settable altitude and distance.
 */
package cn.zalsara.suibian.arkit.marker;

import android.os.Parcelable;

public interface ARMarker extends Parcelable, Comparable<ARMarker> {

    String getName();

    void setAltitude(double altitude);

    void setDistance(float distance);

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getDistance();
}
