package cn.zalsara.suibian.models;

import cn.zalsara.suibian.map.Waypoint;

/**
 * Plain waypoint with only a name and coordinates, adding no fields.
 */
public class LocationMarker extends Waypoint {

    public LocationMarker(String name, double latitude, double longitude) {
        super(name, latitude, longitude);
    }

}
