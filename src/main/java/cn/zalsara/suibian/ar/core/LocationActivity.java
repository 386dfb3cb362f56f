package cn.zalsara.suibian.ar.core;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.ar.ShareRequestEvent;
import cn.zalsara.suibian.ar.camera.CameraPreview;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.ar.ui.ArArrow;
import cn.zalsara.suibian.ar.ui.ArDot;
import cn.zalsara.suibian.ar.ui.ArMarker;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The AR view's base screen: the camera behind the AR layer (R.id.ar_view, which also takes the
 * taps), the user's location (Baidu, every 5 s) and the camera's heading and tilt, kept in
 * ArSensor, and the marker the user picked.
 */
public class LocationActivity extends Activity implements SensorEventListener, View.OnTouchListener, BDLocationListener {

	protected View touchLayer;
	public ArMarker selectedMarker;
	private LocationClient locationClient;
	private final float[] rotation = new float[9];
	private final float[] remapped = new float[9];
	private final float[] orientation = new float[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ViewGroup) findViewById(R.id.preview_layout)).addView(new CameraPreview(this));
		touchLayer = findViewById(R.id.ar_view);
		touchLayer.setOnTouchListener(this);

		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArSensor.startSensors(this, this);
		locationClient.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ArSensor.stopSensors();
		locationClient.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		int type = bdLocation.getLocType();
		if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeCacheLocation
				|| type == BDLocation.TypeNetWorkLocation) {
			Location location = new Location("");
			location.setLatitude(bdLocation.getLatitude());
			location.setLongitude(bdLocation.getLongitude());
			ArSensor.setLocation(location);
			onLocationUpdate(location);
		}
	}

	/** Measures every marker and route point from the new location. */
	public void onLocationUpdate(Location location) {
		for (ArMarker marker : ArSensor.getMarkers()) {
			marker.updateLocation(location);
		}
		for (ArArrow arrow : ArSensor.getRouteArrows()) {
			arrow.updateLocation(location);
		}
		touchLayer.invalidate();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(rotation, event.values);
		// Held upright, the camera looks along the device's -z axis.
		SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
		SensorManager.getOrientation(remapped, orientation);
		ArSensor.setOrientation(((float) Math.toDegrees(orientation[0]) + 360) % 360,
				(float) Math.toDegrees(orientation[1]));
		touchLayer.postInvalidate();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** A tap picks the marker drawn nearest to it (within 40 dp), or clears the pick. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float reach = 40 * getResources().getDisplayMetrics().density;
			ArMarker nearest = null;
			for (ArMarker marker : ArSensor.getMarkers()) {
				float d = (float) Math.hypot(marker.getScreenX() - event.getX(), marker.getScreenY() - event.getY());
				if (marker.visible && marker.inView && d < reach) {
					reach = d;
					nearest = marker;
				}
			}
			if (nearest != null) {
				selectDot(nearest);
			} else {
				clearSelection();
			}
		}
		return true;
	}

	public void selectDot(ArDot dot) {
		selectedMarker = (ArMarker) dot;
		touchLayer.invalidate();
	}

	public void clearSelection() {
		selectedMarker = null;
		touchLayer.invalidate();
	}

	/** Shares the picked place: its name and how far it is, under the screen's title. */
	public void handleShareRequest(ShareRequestEvent event) {
		if (selectedMarker == null) {
			return;
		}
		OnekeyShare share = new OnekeyShare();
		share.setTitle(event.title);
		share.setText(selectedMarker.name + " " + selectedMarker.itemDistance);
		share.show(this);
	}
}
