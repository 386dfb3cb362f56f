package cn.zalsara.suibian.arkit.view;

/**
 * Spherical Mercator between longitude/latitude and map pixels, one pixel being one metre at the
 * equator; pixel x grows eastward and pixel y southward, as on a map image.
 */
public class MercatorProjection {
    private static final double EARTH_RADIUS = 6378137;
    private static final double MAP_SIZE = 2 * Math.PI * EARTH_RADIUS;

    public static PointD latLongToPixel(double longitude, double latitude) {
        double x = (longitude + 180) / 360 * MAP_SIZE;
        double sinLatitude = Math.sin(Math.toRadians(latitude));
        double y = (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * MAP_SIZE;
        return new PointD(x, y);
    }

    /**
     * Gives longitude in x and latitude in y.
     */
    public static PointD pixelToLatLong(PointD pixel) {
        double longitude = pixel.x / MAP_SIZE * 360 - 180;
        double y = 0.5 - pixel.y / MAP_SIZE;
        double latitude = 90 - Math.toDegrees(2 * Math.atan(Math.exp(-y * 2 * Math.PI)));
        return new PointD(longitude, latitude);
    }
}
