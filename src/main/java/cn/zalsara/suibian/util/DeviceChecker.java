package cn.zalsara.suibian.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The checks GridActivity makes on resume: AR sensors, network, GPS. */
public class DeviceChecker {

	/** The AR view needs an accelerometer and a magnetic field sensor. */
	public static boolean hasSensor(Context context) {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
				&& manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
