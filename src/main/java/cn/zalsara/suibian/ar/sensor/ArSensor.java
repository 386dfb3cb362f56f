package cn.zalsara.suibian.ar.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import cn.zalsara.suibian.ar.ui.ArArrow;
import cn.zalsara.suibian.ar.ui.ArMarker;
import cn.zalsara.suibian.models.LocalMarker;

/**
 * The AR view's shared state: the user's last location fix and heading, the places found near it
 * (shared by the category grid and the AR view), the markers drawn for them and the route
 * being walked.
 */
public class ArSensor {

	private static Location location;

	private static org.json.JSONArray places;

	/** How far away (in metres) a route arrow sits at the horizon; nearer ones are drawn lower. */
	public static float arrowRange = 100;

	private static List<ArMarker> markers = new ArrayList<>();

	private static List<ArArrow> route = new ArrayList<>();

	private static float azimuth;

	private static float pitch;

	private static SensorManager sensorManager;

	private static SensorEventListener sensorListener;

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

	/** The places the AR view shows next, one marker each. */
	public static void setMarkers(List<? extends LocalMarker> found) {
		markers = new ArrayList<>();
		for (LocalMarker place : found) {
			markers.add(new ArMarker(place));
		}
	}

	public static List<ArMarker> getMarkers() {
		return markers;
	}

	/** The route points still ahead, the next one first. */
	public static List<ArArrow> getArrows() {
		return route;
	}

	public static List<ArArrow> getRouteArrows() {
		return route;
	}

	public static void setRoute(List<ArArrow> arrows) {
		route = arrows;
	}

	public static void clearRoute() {
		route = new ArrayList<>();
	}

	/** The radar shows what lies within this many metres (the farthest marker, at least 500 m). */
	public static float getRadarRange() {
		float range = 500;
		for (ArMarker marker : markers) {
			range = Math.max(range, marker.distance);
		}
		return range;
	}

	/** Compass heading of the camera, degrees clockwise from north. */
	public static float getAzimuth() {
		return azimuth;
	}

	/** How far the camera is tilted up or down from level, degrees. */
	public static float getPitch() {
		return pitch;
	}

	public static void setOrientation(float newAzimuth, float newPitch) {
		azimuth = newAzimuth;
		pitch = newPitch;
	}

	/** Sends the device's rotation to listener until stopSensors. */
	public static void startSensors(Context context, SensorEventListener listener) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorListener = listener;
		Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (rotation != null) {
			sensorManager.registerListener(listener, rotation, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public static void stopSensors() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
}
