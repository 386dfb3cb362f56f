/*
 * Plain holder for a named route: its start coordinates, a distance and its points.
 */
package cn.zalsara.suibian.navigation;

import java.util.List;

public class RouteInfo {
    public String name;
    public double startLatitude;
    public double startLongitude;
    public double distance;
    public List<GeoPoint> points;
}
