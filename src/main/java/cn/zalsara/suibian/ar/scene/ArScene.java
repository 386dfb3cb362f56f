package cn.zalsara.suibian.ar.scene;

import cn.zalsara.suibian.ar.sensor.ArSensor;

/**
 * The camera's view of the world for one screen size: what the camera sees spans FOV degrees
 * across the screen, centred on the compass heading, and level ground meets the horizon at
 * mid-height when the phone is held upright.
 */
public class ArScene {

	public static final float FOV = 60;

	public final float width;
	public final float height;

	public ArScene(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Angle from the camera's heading to bearingDegrees, -180 to 180, positive to the right. */
	public float relativeAngle(float bearingDegrees) {
		float angle = (bearingDegrees - ArSensor.getAzimuth()) % 360;
		if (angle > 180) {
			angle -= 360;
		} else if (angle < -180) {
			angle += 360;
		}
		return angle;
	}

	public boolean inView(float relativeAngle) {
		return Math.abs(relativeAngle) < FOV / 2;
	}

	public float toScreenX(float relativeAngle) {
		return width / 2 + relativeAngle / FOV * width;
	}

	/** Where the horizon is drawn: it moves down as the camera tilts up. */
	public float horizonY() {
		return height / 2 + ArSensor.getPitch() / FOV * height;
	}
}
