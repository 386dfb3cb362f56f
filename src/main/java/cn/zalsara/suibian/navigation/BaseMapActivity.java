package cn.zalsara.suibian.navigation;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.arkit.common.ARMatrix;
import cn.zalsara.suibian.arkit.view.ARView;
import cn.zalsara.suibian.arkit.view.ArkRenderer;
import cn.zalsara.suibian.arkit.view.GLArView;
import cn.zalsara.suibian.utils.LocationTracker;
import cn.zalsara.suibian.views.LoadingDialog;

/**
 * Holds the map screen's scene: the GL view that draws the walking path, the AR view with the
 * points and the radar, and the screen's layout above both. Feeds them the player's location
 * (from the application's location tracker) and the device's orientation (from the rotation
 * vector sensor, or the accelerometer and compass where there is none).
 */
public abstract class BaseMapActivity extends AppCompatActivity
        implements SensorEventListener, LocationTracker.LocationCallback {

    private GLArView arRenderer;
    private ARView arView;
    private View contentView;
    private SensorManager sensorManager;
    private Location currentLocation;
    // false once the camera has been moved away from the device's location (a teleport)
    private boolean followDevice = true;
    private final float[] rotationMatrix = new float[9];
    private final float[] remapped = new float[9];
    private final float[] orientation = new float[3];
    private float[] gravity;
    private float[] geomagnetic;
    private final ARMatrix userPoint = new ARMatrix();
    private float heading = Float.NaN;
    private float deviceRotation;
    // a dialog the screen still waits on; no route is asked for while it is open
    protected Dialog pendingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        userPoint.setIdentity();
    }

    /**
     * Puts the screen's layout above the GL view and the AR view.
     */
    @Override
    public void setContentView(int layoutResID) {
        FrameLayout root = new FrameLayout(this);
        arRenderer = new GLArView(this, null);
        arRenderer.setEGLContextClientVersion(2);
        arRenderer.setRenderer(new ArkRenderer());
        root.addView(arRenderer);
        arView = new ARView(this, null);
        root.addView(arView);
        contentView = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(contentView);
        super.setContentView(root);
    }

    public View getContentView() {
        return contentView;
    }

    public ARView getArView() {
        return arView;
    }

    public GLArView getArRenderer() {
        return arRenderer;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * The compass direction the camera faces, in degrees from north (0 to 360); NaN before the
     * first sensor reading.
     */
    public float getHeading() {
        return heading;
    }

    /**
     * Turns points from the player's frame (x east, y up, z south, in metres) into the camera's.
     */
    public ARMatrix getUserPoint() {
        return userPoint;
    }

    /**
     * How far the device is rolled about the camera's axis, in degrees.
     */
    public float getDeviceRotation() {
        return deviceRotation;
    }

    protected abstract float getSelectedHeading();

    protected abstract void refreshView();

    protected void onLocationUpdate(Location location) {
        currentLocation = location;
        refreshView();
    }

    @Override
    public void onLocation(Location location) {
        if (followDevice) {
            onLocationUpdate(location);
        }
    }

    /**
     * Moves the scene to the given location; with followDevice false, the device's own fixes no
     * longer move it.
     */
    protected void moveCamera(boolean followDevice, Location location) {
        this.followDevice = followDevice;
        onLocationUpdate(location);
    }

    protected void dismissLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    protected void startSensors() {
        LocationTracker tracker = MyApplication.getInstance().getLocationTracker();
        tracker.setListener(this);
        Location last = tracker.getLastLocation();
        // the tracker starts with an empty location, which has no time
        if (followDevice && currentLocation == null && last != null && last.getTime() != 0) {
            onLocationUpdate(last);
        }
        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotation != null) {
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    protected void stopSensors() {
        MyApplication.getInstance().getLocationTracker().setListener(null);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        } else {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                return;
            }
        }
        System.arraycopy(rotationMatrix, 0, Logger.rotationMatrix, 0, 9);
        // The rotation matrix takes the device's axes to east, north, up; its transpose takes
        // world points to the device, after x east, y up, z south become east, north, up.
        float[] r = rotationMatrix;
        userPoint.setValues(r[0], r[6], -r[3],
                r[1], r[7], -r[4],
                r[2], r[8], -r[5]);
        // Held upright, the camera looks along the device's -z: orientation of that axis.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
        SensorManager.getOrientation(remapped, orientation);
        heading = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        deviceRotation = (float) Math.toDegrees(orientation[2]);
        if (arRenderer != null) {
            arRenderer.updateCameraPose(rotationMatrix, deviceRotation);
        }
        refreshView();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
