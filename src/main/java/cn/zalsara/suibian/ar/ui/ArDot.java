package cn.zalsara.suibian.ar.ui;

import android.location.Location;

import cn.zalsara.suibian.ar.scene.ArScene;
import cn.zalsara.suibian.arkit.common.ARVector;
import cn.zalsara.suibian.navigation.DistanceFormatter;

/**
 * A place in the AR view: where it lies from the user (distance, bearing, position on the
 * ground) and where it was last drawn on the screen.
 */
public class ArDot {

	public boolean visible = true;
	public boolean inView;
	/** Metres from the user. */
	public float distance;

	private final String key;
	private final double latitude;
	private final double longitude;
	private final ARVector position = new ARVector();
	private float bearing;
	private float screenX;
	private float screenY;
	private float depth;

	public ArDot(String key, double latitude, double longitude) {
		this.key = key;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getKey() {
		return key;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Metres from the user: x to the east, z to the south. */
	public ARVector getPosition() {
		return position;
	}

	/** Direction from the user, radians clockwise from north. */
	public float getBearing() {
		return bearing;
	}

	/** Distance along the camera's axis, negative in front of it. */
	public float getDepth() {
		return depth;
	}

	public float getScreenX() {
		return screenX;
	}

	public float getScreenY() {
		return screenY;
	}

	/** Measures the dot from the user's location. */
	public void updateLocation(Location from) {
		float[] results = new float[2];
		Location.distanceBetween(from.getLatitude(), from.getLongitude(), latitude, longitude, results);
		distance = results[0];
		bearing = (float) Math.toRadians(results[1]);
		DistanceFormatter.toRelativePosition(from.getLatitude(), from.getLongitude(), 0, latitude, longitude, 0, position);
	}

	/** Places the dot on the screen for the current heading; y, when not 0, is its height on the screen. */
	public void update(ArScene scene, PaintHelper painter, float x, float y) {
		float angle = scene.relativeAngle((float) Math.toDegrees(bearing));
		inView = scene.inView(angle);
		screenX = scene.toScreenX(angle) + x;
		screenY = y != 0 ? y : scene.horizonY();
		depth = (float) -(distance * Math.cos(Math.toRadians(angle)));
	}
}
