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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.arkit.view.NavigationView;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.navigation.NavigationActivity;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.views.LocalMarkerOverlay;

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

    /** The screen a test opened: closed afterwards, so it leaves the event bus. */
    static ActivityController<? extends NavigationActivity> screen;

    @After
    public void logout() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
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
        return open(39.9087, 116.3975);
    }

    /** Player 10001 (level 5, VIP 1) logged in at the given place, then the main screen. */
    static ARMainActivity open(double lat, double lng) throws Exception {
        login("13800000001", "123456");
        fix(lat, lng);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ARMainActivity> controller = Robolectric.buildActivity(ARMainActivity.class,
                new Intent(app, ARMainActivity.class)).setup();
        screen = controller;
        ARMainActivity activity = controller.get();
        TestServer.await(() -> activity.getItems().size() > 0);
        return activity;
    }

    /** Waits n times 50 ms for the stand-in, idling the main looper, and lets 1 s of animations run. */
    static void settle(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static OverlayItem item(NavigationActivity activity, String name) {
        for (OverlayItem item : activity.getItems()) {
            if (item.getPoint().getName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name + " is not on the screen");
    }

    /** Taps a point as the AR view reports a tap, and waits for its occupation panel. */
    static View tap(NavigationActivity activity, String name, int panelId) throws Exception {
        activity.onItemTapped(item(activity, name));
        View panel = activity.findViewById(panelId);
        TestServer.await(() -> panel.getVisibility() == View.VISIBLE);
        settle(2);
        return panel;
    }

    static void click(View parent, int id) throws Exception {
        parent.findViewById(id).performClick();
        settle(4);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String color(NavigationActivity activity, String name) {
        return ((DefaultMarker) item(activity, name).getPoint()).campColor;
    }

    @Test
    public void opensWithThePointsAroundThePlayer() throws Exception {
        ARMainActivity activity = open();
        // the stand-in's nine points within its index radius, drawn by the AR view with its radar
        int points = 0;
        for (OverlayItem item : activity.getItems()) {
            points += item instanceof LocalMarkerOverlay ? 1 : 0;
        }
        assertEquals(9, points);
        assertTrue((Boolean) ReflectionHelpers.getField(activity.getArView(), "radarVisible"));
        // the player's status: gold, the area's lord, the rent collected so far
        TestServer.await(() -> text(activity.getContentView(), R.id.tv_lords_name).length() > 0);
        assertTrue(text(activity.getContentView(), R.id.tv_topbar_gold_num).endsWith("万"));
        assertEquals("红方守卫", text(activity.getContentView(), R.id.tv_lords_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_base).getVisibility());
    }

    @Test
    public void aPointsPanelCapturesAFreePointAndRefusesAShieldedOne() throws Exception {
        ARMainActivity activity = open();
        View panel = tap(activity, "正义路咖啡馆", R.id.layout_occupy_single);
        // a free point: its capture cost in the centre
        assertEquals("50", text(panel, R.id.tv_center));
        long gold = UserProfile.getInstance().getCooldownEnd();
        click(panel, R.id.btn_center);
        TestServer.await(() -> "green".equals(color(activity, "正义路咖啡馆")));
        assertTrue(UserProfile.getInstance().getCooldownEnd() < gold);

        // an enemy's shielded point cannot be captured; its shield can be hacked on ShieldEditActivity
        panel = tap(activity, "前门小吃店", R.id.layout_occupy_single);
        click(panel, R.id.btn_center);
        assertEquals("据点保护中", ShadowToast.getTextOfLatestToast());
        click(panel, R.id.btn_right_main);
        Intent hack = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShieldEditActivity.class.getName(), hack.getComponent().getClassName());
        assertEquals("p1001", hack.getStringExtra("EXTRA_ID"));
    }

    @Test
    public void anEnemyBaseIsSpiedOnAndAttacked() throws Exception {
        ARMainActivity activity = open();
        View panel = tap(activity, "红方据点", R.id.layout_occupy_single);
        // the base's crystals to win
        assertEquals("120", text(panel, R.id.tv_center));
        click(panel, R.id.btn_center);
        Dialog target = ShadowDialog.getLatestDialog();
        View spy = target.getWindow().getDecorView();
        assertEquals("红方守卫", text(spy, R.id.tv_enemy_name));
        // no battle item in the bag: said so
        click(spy, R.id.btn_item);
        assertEquals("无可用道具", ShadowToast.getTextOfLatestToast());
        click(spy, R.id.btn_attack);
        TestServer.await(() -> !target.isShowing());
        Intent fight = shadowOf(activity).getNextStartedActivity();
        assertEquals(FightActivity.class.getName(), fight.getComponent().getClassName());
        assertEquals("红方守卫", ((AttackTarget) fight.getParcelableExtra("top")).owner.getNickname());
    }

    @Test
    public void ownPointsAreUpgradedShieldedAndBrokenThroughLevel255() throws Exception {
        // in the far suburb where 10001 holds a level-2 kiosk and a level-255 restaurant
        ARMainActivity activity = open(39.9501, 116.4501);
        View panel = tap(activity, "远郊书亭", R.id.layout_occupy_single);
        // batch upgrades need a monthly card
        click(panel, R.id.btn_upgrade_times);
        assertEquals("批量升级 月卡专享", ShadowToast.getTextOfLatestToast());
        click(panel, R.id.btn_right_main);
        TestServer.await(() -> text(panel, R.id.tv_lv).endsWith("3"));
        // an own unshielded point is shielded on ShieldPlayActivity
        click(panel, R.id.btn_right_bottom);
        Intent shield = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShieldPlayActivity.class.getName(), shield.getComponent().getClassName());
        assertEquals("p1011", shield.getStringExtra("EXTRA_ID"));

        View restaurant = tap(activity, "远郊餐厅", R.id.layout_occupy_single);
        click(restaurant, R.id.btn_right_main);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1", text(dialog, R.id.tv_cost));
        click(dialog, R.id.btn_confirm);
        TestServer.await(() -> text(restaurant, R.id.tv_lv).endsWith("256"));
    }

    /** A tap on one of the multi panel's places, as MultiUserView's gesture detector reads it. */
    static void tapPlace(View multi, int place) throws Exception {
        View user = ((ViewGroup) multi).getChildAt(place - 1).findViewById(R.id.view_multi_user);
        long now = SystemClock.uptimeMillis();
        user.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        user.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle(10);
    }

    static Object place(View multi, int place, String field) {
        return ReflectionHelpers.getField(((ViewGroup) multi).getChildAt(place - 1).findViewById(R.id.view_multi_user), field);
    }

    @Test
    public void aSharedPointsPlacesAreChargedAndAttacked() throws Exception {
        ARMainActivity activity = open();
        View multi = tap(activity, "广场商业中心", R.id.layout_occupy_multi);
        // place 1 is the red guard's, place 2 the player's own, the rest free
        assertEquals(activity.getString(R.string.multi_attack), place(multi, 1, "centerText"));
        assertEquals(activity.getString(R.string.multi_charge), place(multi, 2, "centerText"));
        // one place per player: the stand-in refuses a second
        tapPlace(multi, 3);
        assertEquals("你已占领本据点的其他位置", ShadowToast.getTextOfLatestToast());
        float energy = (Float) place(multi, 2, "progress");
        tapPlace(multi, 2);
        TestServer.await(() -> (Float) place(multi, 2, "progress") > energy);
        // two attacks drive the guard out of place 1
        tapPlace(multi, 1);
        tapPlace(multi, 1);
        TestServer.await(() -> activity.getString(R.string.multi_occupy).equals(place(multi, 1, "centerText")));
    }

    /** Opens the selected point's detail page (a second tap) and presses its "go" button. */
    static void goFromDetail(ARMainActivity activity, String name) throws Exception {
        activity.onItemTapped(item(activity, name));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalMarkerDetailActivity.class.getName(), intent.getComponent().getClassName());
        LocalMarkerDetailActivity detail = Robolectric.buildActivity(LocalMarkerDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.ll_poi_go).performClick();
        assertTrue(detail.isFinishing());
        settle(4);
    }

    @Test
    public void aWalkingRouteLeadsToAPointUntilCancelled() throws Exception {
        ARMainActivity activity = open();
        tap(activity, "南池子矿场", R.id.layout_occupy_single);
        goFromDetail(activity, "南池子矿场");
        TestServer.await(activity::isNavigating);
        // the route panel over the AR view, which hides the radar and the other points
        ViewGroup root = activity.findViewById(R.id.mainLayout);
        View route = root.getChildAt(root.getChildCount() - 1);
        assertTrue(route instanceof NavigationView);
        assertTrue(text(route, R.id.distance).length() > 0);
        assertEquals(false, ReflectionHelpers.getField(activity.getArView(), "radarVisible"));
        assertEquals(false, item(activity, "红方据点").isVisible());
        click(route, R.id.close);
        assertEquals(false, activity.isNavigating());
        assertEquals(null, route.getParent());

        // a point 15 m away is too near for a route
        fix(39.9121, 116.4001);
        goFromDetail(activity, "南池子矿场");
        assertEquals(false, activity.isNavigating());
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.alert_distance_too_near_close), title.getText().toString());
    }
}
