package cn.zalsara.suibian.arkit.marker;

import android.location.Location;

/** A marker the AR screen points at: measured again from each new location of the user. */
public interface ARLocationMarker {

    void updateLocation(Location location);

    /** Direction from the user, radians clockwise from north. */
    float getBearing();

    /** Metres from the user. */
    float getDistance();
}
