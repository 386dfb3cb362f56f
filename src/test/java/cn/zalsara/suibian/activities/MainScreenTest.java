package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.Md5Utils;

/** The main screen, started after login as LaunchActivity starts it, on the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** A phone's data folder (see AccountTest), its sensors, location and settings. */
    @Before
    public void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(RuntimeEnvironment.getTempDirectory().create("phone").toFile(), app.getPackageName());
        ReflectionHelpers.setField(ReflectionHelpers.getField(app.getBaseContext(), "mPackageInfo"), "mDataDirFile", dir);
        ReflectionHelpers.setField(app.getBaseContext(), "mFilesDir", null);
        Settings.Secure.putString(app.getContentResolver(), "mock_location", "0");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyApplication.getInstance().getLocationTracker().startUpdates();
    }

    @After
    public void logout() {
        UserProfile.getInstance().reset();
    }

    static void login(String mobile, String password) throws Exception {
        AtomicReference<Account> account = new AtomicReference<>();
        ApiClient.getInstance().loginWithCode("test", mobile, Md5Utils.md5(password), 3, "device", account::set,
                new ErrorToastListener());
        TestServer.await(() -> account.get() != null);
        UserProfile.getInstance().saveAccount(account.get());
    }

    static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ARMainActivity open() throws Exception {
        login("13800000001", "123456");
        fix(39.9087, 116.3975);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ARMainActivity> controller = Robolectric.buildActivity(ARMainActivity.class,
                new Intent(app, ARMainActivity.class)).setup();
        ARMainActivity activity = controller.get();
        TestServer.await(() -> activity.getItems().size() > 0);
        return activity;
    }

    @Test
    public void opensWithThePointsAroundThePlayer() throws Exception {
        ARMainActivity activity = open();
        assertTrue(activity.getItems().size() > 3);
    }
}
