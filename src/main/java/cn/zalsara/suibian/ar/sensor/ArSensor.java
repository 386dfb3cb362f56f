package cn.zalsara.suibian.ar.sensor;

import android.location.Location;

/** The user's last location fix and the places found near it, shared by the category grid and the AR view. */
public class ArSensor {

	private static Location location;

	private static org.json.JSONArray places;

	public static void setLocation(Location l) {
		location = l;
	}

	public static Location getLocation() {
		return location;
	}

	/** The places of the last nearby search. */
	public static void setPlaces(org.json.JSONArray found) {
		places = found;
	}

	public static org.json.JSONArray getPlaces() {
		return places;
	}
}
