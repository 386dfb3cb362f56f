/*
 * Holds one location both as longitude/latitude and as a Mercator pixel position, and each
 * constructor derives the form it was not given through MercatorProjection.
 */
package cn.zalsara.suibian.navigation;

import cn.zalsara.suibian.arkit.view.MercatorProjection;
import cn.zalsara.suibian.arkit.view.PointD;

public class GeoPoint {

    public double longitude;
    public double latitude;
    public PointD position;
    public int order;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        position = MercatorProjection.latLongToPixel(longitude, latitude);
    }

    public GeoPoint(PointD position) {
        this.position = position;
        // pixelToLatLong returns the longitude in x and the latitude in y.
        PointD p = MercatorProjection.pixelToLatLong(position);
        longitude = p.x;
        latitude = p.y;
    }
}
