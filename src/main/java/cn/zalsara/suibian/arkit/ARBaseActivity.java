package cn.zalsara.suibian.arkit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import cn.zalsara.suibian.api.RouteApi;
import cn.zalsara.suibian.ar.camera.CameraPreview;
import cn.zalsara.suibian.arkit.marker.ARLocationMarker;
import cn.zalsara.suibian.arkit.marker.ARNavigationMarker;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.views.MarkerInfoView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Base of the screens that show a place over the camera: the camera behind the screen's layout
 * (shown on demand), the markers' labels placed across it by the compass heading, the user's
 * location (Baidu, every 5 s), the heading and tilt, and walking navigation (Baidu's route, one
 * marker per step) to a destination.
 */
public class ARBaseActivity extends AppCompatActivity implements SensorEventListener, BDLocationListener {

    private static final float FOV = 60;

    private final ArrayList<ARLocationMarker> markers = new ArrayList<>();
    private final ArrayList<ARNavigationMarker> navigationMarkers = new ArrayList<>();
    private ARLocationMarker destination;
    private boolean navigating;
    private FrameLayout root;
    private CameraPreview cameraPreview;
    private SensorManager sensorManager;
    private LocationClient locationClient;
    private Location location;
    private float heading;
    private float pitch;
    private final float[] rotation = new float[9];
    private final float[] remapped = new float[9];
    private final float[] orientation = new float[3];

    @Override
    public void setContentView(int layoutResID) {
        root = new FrameLayout(this);
        cameraPreview = new CameraPreview(this);
        cameraPreview.setVisibility(View.GONE);
        root.addView(cameraPreview);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false));
        super.setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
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
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        locationClient.stop();
    }

    public ArrayList<ARLocationMarker> getMarkers() {
        return markers;
    }

    /** The marker's label goes over the camera. */
    public void addMarker(MarkerInfoView marker) {
        markers.add(marker);
        marker.setVisibility(cameraPreview.getVisibility());
        root.addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ArrayList<ARNavigationMarker> getNavigationMarkers() {
        return navigationMarkers;
    }

    /** Compass heading of the camera, degrees clockwise from north. */
    public float getHeading() {
        return heading;
    }

    /** How far the camera is tilted from level, degrees. */
    public float getPitch() {
        return pitch;
    }

    public boolean isNavigating() {
        return navigating;
    }

    protected void showCamera() {
        setCameraVisibility(View.VISIBLE);
    }

    protected void hideCamera() {
        setCameraVisibility(View.GONE);
    }

    private void setCameraVisibility(int visibility) {
        cameraPreview.setVisibility(visibility);
        for (ARLocationMarker marker : markers) {
            ((View) marker).setVisibility(visibility);
        }
    }

    /** Navigation ends when the user is within 20 m of it. */
    public void setDestination(ARLocationMarker destination) {
        this.destination = destination;
    }

    /** Asks for the walking route to target; when it comes, navigation starts. */
    public void searchRoute(UserMarker target) {
        if (location == null) {
            Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        RouteApi.fetchRoute(location.getLatitude(), location.getLongitude(), target.getLatitude(), target.getLongitude(),
                new com.loopj.android.http.JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        JSONObject result = response.optJSONObject("result");
                        JSONArray routes = result == null ? null : result.optJSONArray("routes");
                        JSONArray steps = routes == null || routes.length() == 0 ? null : routes.optJSONObject(0).optJSONArray("steps");
                        navigationMarkers.clear();
                        for (int i = 0; steps != null && i < steps.length(); i++) {
                            try {
                                ARNavigationMarker step = ARNavigationMarker.fromJson(steps.getJSONObject(i));
                                step.updateLocation(location);
                                navigationMarkers.add(step);
                            } catch (org.json.JSONException e) {
                                break;
                            }
                        }
                        if (navigationMarkers.isEmpty()) {
                            Toast.makeText(ARBaseActivity.this, "没有找到路线", Toast.LENGTH_SHORT).show();
                        } else {
                            onStartNavigation();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        Toast.makeText(ARBaseActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    protected void onStartNavigation() {
        navigating = true;
        showNavigation();
        supportInvalidateOptionsMenu();
    }

    /** Navigation is walked over the camera. */
    protected void showNavigation() {
        showCamera();
    }

    /** Back from navigation: the screen shows its own arrow again. */
    protected void showArrow(boolean mustLandscape) {
    }

    protected void stopNavigation() {
        navigating = false;
        navigationMarkers.clear();
        showArrow(false);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int type = bdLocation.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeCacheLocation
                && type != BDLocation.TypeNetWorkLocation) {
            return;
        }
        location = new Location("");
        location.setLatitude(bdLocation.getLatitude());
        location.setLongitude(bdLocation.getLongitude());
        for (ARLocationMarker marker : markers) {
            marker.updateLocation(location);
        }
        for (ARNavigationMarker step : navigationMarkers) {
            step.updateLocation(location);
        }
        // the step reached gives way to the next one
        while (navigationMarkers.size() > 1 && navigationMarkers.get(0).getDistance() < 20) {
            navigationMarkers.remove(0);
        }
        if (navigating && destination != null && destination.getDistance() < 20) {
            stopNavigation();
            Toast.makeText(this, "到达终点附近!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // Held upright, the camera looks along the device's -z axis.
        SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
        SensorManager.getOrientation(remapped, orientation);
        heading = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        pitch = (float) Math.toDegrees(orientation[1]);
        for (ARLocationMarker marker : markers) {
            float angle = ((float) Math.toDegrees(marker.getBearing()) - heading + 540) % 360 - 180;
            ((View) marker).setTranslationX(angle / FOV * root.getWidth());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
