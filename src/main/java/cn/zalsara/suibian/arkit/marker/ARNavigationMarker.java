/*
 * A navigation-step destination built from JSON that tracks its distance and bearing from the
 * device's current location.
 */
package cn.zalsara.suibian.arkit.marker;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class ARNavigationMarker extends ARBaseMarker implements ARLocationMarker {

    public float stepDistance;

    public String instruction;

    private float bearing;

    public ARNavigationMarker(String name, double latitude, double longitude) {
        super(name, latitude, longitude);
    }

    /**
     * Expects an object holding stepDestinationLocation with lat and lng, plus
     * stepDestinationInstruction and an integer distance. Any missing key throws JSONException.
     * The marker name is left empty.
     */
    public static ARNavigationMarker fromJson(JSONObject data) throws JSONException {
        JSONObject location = data.getJSONObject("stepDestinationLocation");
        double latitude = location.getDouble("lat");
        double longitude = location.getDouble("lng");
        ARNavigationMarker result = new ARNavigationMarker("", latitude, longitude);
        result.instruction = data.getString("stepDestinationInstruction");
        result.stepDistance = data.getInt("distance");
        return result;
    }

    @Override
    public void updateLocation(Location location) {
        float[] results = new float[2];
        // distanceBetween fills results[0] with meters and results[1] with the initial bearing in
        // degrees. The bearing is stored in radians, so 90 degrees becomes about 1.571.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
        distance = results[0];
        bearing = (float) Math.toRadians(results[1]);
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public String toString() {
        return "ARNavigationMarker{" +
                "stepDestinationInstruction='" + instruction + '\'' +
                ", stepDistance=" + stepDistance +
                '}';
    }
}
