package cn.zalsara.suibian.navigation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.TypedValue;

import java.util.Locale;

import cn.zalsara.suibian.arkit.common.ARVector;

/**
 * Distances, bearings and coordinates. Positions from the GPS are WGS-84; the map (AMap) and its
 * navigation work in GCJ-02, so "to map" converts WGS-84 to GCJ-02 and "from map" converts back.
 * Every converter writes {latitude, longitude} into out.
 */
public class DistanceFormatter {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static String format(double meters) {
        return formatDistance(meters);
    }

    /** Below 1 km in whole meters, above it in kilometres with one decimal. */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.getDefault(), "%.1fkm", meters / 1000);
    }

    public static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        return distanceBetween(lat1, lng1, lat2, lng2);
    }

    public static double distance(Location from, Location to) {
        return from.distanceTo(to);
    }

    public static int calculateDistance(Location from, Location to) {
        if (from == null || to == null) {
            return 0;
        }
        return (int) from.distanceTo(to);
    }

    /** Initial bearing from point 1 to point 2, in degrees 0..360. */
    public static float bearing(double lng1, double lat1, double lng2, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** The smaller angle between two bearings, 0..180. */
    public static float angleBetween(float bearing1, float bearing2) {
        float d = Math.abs(bearing1 - bearing2) % 360;
        return d > 180 ? 360 - d : d;
    }

    public static boolean isSensorAvailable(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void toMapCoordinates(double lat, double lng, double[] out) {
        if (outOfChina(lat, lng)) {
            out[0] = lat;
            out[1] = lng;
            return;
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        out[0] = lat + dLat;
        out[1] = lng + dLng;
    }

    public static void fromMapCoordinates(double lat, double lng, double[] out) {
        double[] shifted = new double[2];
        toMapCoordinates(lat, lng, shifted);
        out[0] = lat * 2 - shifted[0];
        out[1] = lng * 2 - shifted[1];
    }

    public static void toAmapCoordinates(double lat, double lng, double[] out) {
        toMapCoordinates(lat, lng, out);
    }

    public static void convertCoordinate(double lat, double lng, double[] out) {
        toMapCoordinates(lat, lng, out);
    }

    public static void convert(double lat, double lng, double[] out) {
        toMapCoordinates(lat, lng, out);
    }

    public static void encodeCoords(double lat, double lng, double[] out) {
        toMapCoordinates(lat, lng, out);
    }

    public static void decodeCoords(double lat, double lng, double[] out) {
        fromMapCoordinates(lat, lng, out);
    }

    public static void toOffsets(double lat, double lng, double[] out) {
        fromMapCoordinates(lat, lng, out);
    }

    /**
     * Where point 2 lies seen from point 1, in metres on the flat ground around point 1: x to the
     * east, y up, z to the south.
     */
    public static void toRelativePosition(double lat1, double lng1, double alt1, double lat2, double lng2, double alt2, ARVector out) {
        float[] results = new float[2];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        double bearing = Math.toRadians(results[1]);
        out.set((float) (results[0] * Math.sin(bearing)), (float) (alt2 - alt1), (float) (-results[0] * Math.cos(bearing)));
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
