package cn.zalsara.suibian.arkit.marker;

import org.json.JSONException;
import org.json.JSONObject;

public class ARNavigationMarker extends ARBaseMarker {

    public float stepDistance;

    public String instruction;

    public ARNavigationMarker(String name, double latitude, double longitude) {
        super(name, latitude, longitude);
    }

    /**
     * Builds a marker for one navigation step; any missing key throws JSONException, and the name
     * is always empty.
     */
    public static ARNavigationMarker fromJson(JSONObject data) throws JSONException {
        JSONObject location = data.getJSONObject("stepDestinationLocation");
        double latitude = location.getDouble("lat");
        double longitude = location.getDouble("lng");
        ARNavigationMarker result = new ARNavigationMarker("", latitude, longitude);
        result.instruction = data.getString("stepDestinationInstruction");
        // The JSON value is read as an int and then widened to float, so any fractional part is
        // dropped.
        result.stepDistance = data.getInt("distance");
        return result;
    }

    @Override
    public String toString() {
        return "ARNavigationMarker{" +
                "stepDestinationInstruction='" + instruction + '\'' +
                ", stepDistance=" + stepDistance +
                '}';
    }
}
