package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zalsara.suibian.models.PlayerLevel;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.arkit.view.NavigationView;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.fragments.LoginFragment;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.NewsItem;
import cn.zalsara.suibian.models.Occupant;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.navigation.NavigationActivity;
import cn.zalsara.suibian.navigation.RadarRenderer;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyProductRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.views.LocalMarkerOverlay;
import cn.zalsara.suibian.views.widgets.GlyphView;
import cn.zalsara.suibian.views.widgets.MultiUserView;

/** The main screen, started after login as LaunchActivity starts it, on the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.PhoneLocationManager.class)
public class MainScreenTest {

    /** As on a phone, location updates are refused to an app that location is not allowed to. */
    @Implements(LocationManager.class)
    public static class PhoneLocationManager extends ShadowLocationManager {
        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("location not allowed");
            }
            super.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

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
    }

    /** The screens a test opened: closed afterwards, so they leave the event bus. */
    static ActivityController<? extends NavigationActivity> screen, away;

    @After
    public void logout() {
        for (ActivityController<?> opened : new ActivityController<?>[] {screen, away}) {
            if (opened != null && !opened.get().isDestroyed()) {
                opened.pause().stop().destroy();
            }
        }
        screen = away = null;
        PortalState.getInstance().reset();
        UserProfile.getInstance().reset();
        // as after a restart: the rent shown is asked for again
        UserProfile.getInstance().setLastBattleTime(0);
    }

    static void login(String mobile, String password) throws Exception {
        AtomicReference<Account> account = new AtomicReference<>();
        ApiClient.getInstance().mobileLogin("test", mobile, Md5Utils.md5(password), 3, "device", account::set,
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
        return start(lat, lng);
    }

    /** The main screen as LaunchActivity starts it for a saved account, at the given place. */
    static ARMainActivity start(double lat, double lng) throws Exception {
        fix(lat, lng);
        return show(new Intent(RuntimeEnvironment.getApplication(), ARMainActivity.class));
    }

    static ARMainActivity show(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(ARMainActivity.class, intent).setup();
        ARMainActivity activity = (ARMainActivity) screen.get();
        allowLocation(activity);
        TestServer.await(() -> activity.getItems().size() > 0);
        settle(4);
        return activity;
    }

    /**
     * Allows the location the screen asked for, as a player does in the system's dialog; the
     * phone's GPS then reports its fix again. Nothing to do once allowed in this run.
     */
    static void allowLocation(ARMainActivity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        // the system's dialog, started for the screen's result
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        fix(last.getLatitude(), last.getLongitude());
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
    public void opensFromTheAppsStartWithThePointsAroundThePlayer() throws Exception {
        // the agreement accepted before, an account saved: the launcher goes on to the main screen
        SettingsPrefs.disablePrivacyAlert();
        login("13800000001", "123456");
        fix(39.9087, 116.3975);
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(launcher.get().isFinishing());
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop().destroy();
        screen = Robolectric.buildActivity(ARMainActivity.class, main).setup();
        ARMainActivity activity = (ARMainActivity) screen.get();
        // location not allowed yet: the screen asks for it and knows no point around the player
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        settle(2);
        assertEquals(0, activity.getItems().size());
        allowLocation(activity);
        TestServer.await(() -> activity.getItems().size() > 0);
        settle(4);
        // the stand-in's nine points within its index radius, drawn by the AR view with its radar
        int points = 0;
        for (OverlayItem item : activity.getItems()) {
            points += item instanceof LocalMarkerOverlay ? 1 : 0;
        }
        assertEquals(9, points);
        assertTrue((Boolean) ReflectionHelpers.getField(activity.getArView(), "radarVisible"));
        // a label drawn at its distance's scale is hit inside its drawn box, not in the margin beyond
        frame(activity);
        int tried = 0;
        for (OverlayItem item : activity.getItems()) {
            if (item instanceof LocalMarkerOverlay && item.isInteractive() && item.getScale() < 1) {
                double turn = Math.toRadians((Float) ReflectionHelpers.getField(item, "mapRotation"));
                float drawn = item.getWidth() * item.getScale() / 2;
                for (float across : new float[] {drawn * 0.9f, (drawn + item.getWidth() / 2) / 2}) {
                    float x = (float) (item.getPosition().x + Math.cos(turn) * across + Math.sin(turn) * item.getOffset());
                    float y = (float) (item.getPosition().y - Math.sin(turn) * across + Math.cos(turn) * item.getOffset());
                    assertEquals(across < drawn, item.hitTest(x, y));
                }
                tried++;
            }
        }
        assertTrue(tried > 0);
        // the player's status: gold, the area's lord, the rent collected so far
        TestServer.await(() -> text(activity.getContentView(), R.id.tv_lords_name).length() > 0);
        assertTrue(text(activity.getContentView(), R.id.tv_topbar_gold_num).endsWith("万"));
        assertEquals("红方守卫", text(activity.getContentView(), R.id.tv_lords_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_base).getVisibility());
    }

    @Test
    public void aPointsPanelCapturesAFreePointAndRefusesAShieldedOne() throws Exception {
        // 10004 by the suburb's free news stand
        login("13800000004", "123456");
        ARMainActivity suburb = start(39.9499, 116.4499);
        View panel = tap(suburb, "远郊报亭", R.id.layout_occupy_single);
        // a free point: its capture cost in the centre
        assertEquals("50", text(panel, R.id.tv_center));
        long gold = UserProfile.getInstance().getGold();
        click(panel, R.id.btn_center);
        TestServer.await(() -> "green".equals(color(suburb, "远郊报亭")));
        assertTrue(UserProfile.getInstance().getGold() < gold);
        // the capture's exp takes 10004 (440 of 450) to level 4: the level-up tip opens
        Intent tip;
        do {
            tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (tip != null && !PopTipsActivity.class.getName().equals(tip.getComponent().getClassName()));
        assertEquals(4, ((PlayerLevel) tip.getParcelableExtra("level_up")).getLevel());
        PopTipsActivity pop = Robolectric.buildActivity(PopTipsActivity.class, tip).setup().get();
        assertEquals(pop.getString(R.string.tips_level_up, 4), text(pop.getWindow().getDecorView(), R.id.tv_tips_title));
        logout();

        // an enemy's shielded point cannot be captured; its shield can be hacked on ShieldPlayActivity
        ARMainActivity activity = open();
        panel = tap(activity, "前门小吃店", R.id.layout_occupy_single);
        click(panel, R.id.btn_center);
        assertEquals("据点保护中", ShadowToast.getTextOfLatestToast());
        click(panel, R.id.btn_right_main);
        Intent hack = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShieldPlayActivity.class.getName(), hack.getComponent().getClassName());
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
        // player 10004 (level 3) in the far suburb where it holds a level-2 kiosk and a level-255 restaurant
        login("13800000004", "123456");
        ARMainActivity activity = start(39.9501, 116.4501);
        View panel = tap(activity, "远郊书亭", R.id.layout_occupy_single);
        // batch upgrades need a monthly card
        click(panel, R.id.btn_upgrade_times);
        assertEquals("批量升级 月卡专享", ShadowToast.getTextOfLatestToast());
        click(panel, R.id.btn_right_main);
        TestServer.await(() -> text(panel, R.id.tv_lv).endsWith("3"));
        // an own unshielded point is shielded on ShieldEditActivity: a glyph drawn, then confirmed
        click(panel, R.id.btn_right_bottom);
        Intent shield = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShieldEditActivity.class.getName(), shield.getComponent().getClassName());
        assertEquals("p1011", shield.getStringExtra("EXTRA_ID"));
        ShieldEditActivity edit = Robolectric.buildActivity(ShieldEditActivity.class, shield).setup().get();
        GlyphView board = edit.findViewById(R.id.glyphView);
        board.layout(0, 0, 800, 800);
        WorldScreensTest.draw(board, GlyphView.parseCode("1:0:4"));
        click(edit.getWindow().getDecorView(), R.id.btn_confirm);
        TestServer.await(edit::isFinishing);
        shadowOf(activity).receiveResult(shield, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        settle(2);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.btn_right_bottom).getVisibility());

        // the level break costs the one orange crystal (prop 42) the dialog shows, all 10004 holds
        assertTrue(UserItemBag.getInstance().findItemById("42") != null);
        View restaurant = tap(activity, "远郊餐厅", R.id.layout_occupy_single);
        click(restaurant, R.id.btn_right_main);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1", text(dialog, R.id.tv_cost));
        click(dialog, R.id.btn_confirm);
        TestServer.await(() -> text(restaurant, R.id.tv_lv).endsWith("256"));
        AtomicReference<Object> bag = new AtomicReference<>();
        ApiClient.getInstance().fetchMyDrops("test", bag::set, new ErrorToastListener()); // the bag, as the main screen loads it
        TestServer.await(() -> bag.get() != null);
        assertEquals(null, UserItemBag.getInstance().findItemById("42"));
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
        // 10004 in the suburb, where it holds place 1 of a shared point and the red guard place 2
        login("13800000004", "123456");
        ARMainActivity activity = start(39.9505, 116.4505);
        View multi = tap(activity, "远郊商场", R.id.layout_occupy_multi);
        assertEquals(activity.getString(R.string.multi_charge), place(multi, 1, "centerText"));
        assertEquals(activity.getString(R.string.multi_attack), place(multi, 2, "centerText"));
        float energy = (Float) place(multi, 1, "progress");
        tapPlace(multi, 1);
        TestServer.await(() -> (Float) place(multi, 1, "progress") > energy);
        // one place per player: the stand-in refuses a second
        tapPlace(multi, 3);
        assertEquals("你已占领本据点的其他位置", ShadowToast.getTextOfLatestToast());
        // two attacks drive the guard out of place 2
        tapPlace(multi, 2);
        tapPlace(multi, 2);
        TestServer.await(() -> activity.getString(R.string.multi_occupy).equals(place(multi, 2, "centerText")));
        // a place that moves on while an avatar loads keeps none of the occupant it left
        MultiUserView guard = ((ViewGroup) multi).getChildAt(1).findViewById(R.id.view_multi_user);
        guard.setMultiUserInfo(Occupant.fromJson(new JSONObject().put("user_id", "u-left").put("camp", 0)
                .put("image_url", "drawable://" + R.drawable.login_avatar_default)));
        guard.setMultiUserInfo(null);
        for (int i = 0; i < 40 && place(multi, 2, "avatar") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(place(multi, 2, "avatar"));
    }

    /** A frame of the AR view, drawn as the screen draws it. */
    static View frame(NavigationActivity activity) {
        View ar = activity.getArView();
        ar.draw(new Canvas(Bitmap.createBitmap(ar.getWidth(), ar.getHeight(), Bitmap.Config.ARGB_8888)));
        return ar;
    }

    /** A tap on the AR view's radar, where its first frame drew it. */
    static void tapRadar(NavigationActivity activity) throws Exception {
        View ar = frame(activity);
        float size = ((RadarRenderer) ReflectionHelpers.getField(ar, "radarView")).getSize();
        float x = ar.getWidth() - size / 1.7f, y = size * 1.3f;
        long t = SystemClock.uptimeMillis();
        ar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(2);
    }

    @Test
    public void aRadarTapOpensTheListOfThePointsFoundAndATapBesideItHidesIt() throws Exception {
        ARMainActivity activity = open();
        tapRadar(activity);
        View container = activity.findViewById(R.id.list_fragment_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        RecyclerView list = ((PullToRefreshRecyclerView) container.findViewById(R.id.local_recyclerView)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // a row per point found, all of them on one screen
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(9, list.getChildCount());
        Thread.sleep(500); // the list takes no second toggle within half a second
        container.performClick();
        settle(2);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void theArrowToAPointOffTheScreenStartsARouteToIt() throws Exception {
        ARMainActivity activity = open();
        tap(activity, "南池子矿场", R.id.layout_occupy_single);
        // the phone turned to the south: the point north-east of the player is off the screen
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        float half = (float) Math.sqrt(0.5);
        SensorEvent upright = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                new float[] {0, half, half, 0}).build();
        for (int i = 0; i < 2; i++) {
            shadowOf(sensors).sendSensorEventToListeners(upright);
            frame(activity);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.marker_extend_layout).getVisibility());
        for (int arrow : new int[] {R.id.marker_extend_left, R.id.marker_extend_up, R.id.marker_extend_down, R.id.marker_extend_right}) {
            if (activity.findViewById(arrow).getVisibility() == View.VISIBLE) {
                click(activity.getContentView(), arrow);
            }
        }
        TestServer.await(activity::isNavigating);
    }

    @Test
    public void aSharedPointsPlacesAreChargedFromItsDetailPage() throws Exception {
        login("13800000004", "123456");
        ARMainActivity activity = start(39.9505, 116.4505);
        tap(activity, "远郊商场", R.id.layout_occupy_multi);
        activity.onItemTapped(item(activity, "远郊商场"));
        LocalMarkerDetailActivity detail = Robolectric.buildActivity(LocalMarkerDetailActivity.class,
                started(activity, LocalMarkerDetailActivity.class)).setup().get();
        View multi = detail.findViewById(R.id.multi_detail_layout);
        TestServer.await(() -> activity.getString(R.string.multi_charge).equals(place(multi, 1, "centerText")));
        float energy = (Float) place(multi, 1, "progress");
        tapPlace(multi, 1);
        TestServer.await(() -> (Float) place(multi, 1, "progress") > energy);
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

    @Test
    public void rentIsCollectedAndThenCoolsDown() throws Exception {
        ARMainActivity activity = open();
        View top = activity.getContentView();
        long gold = UserProfile.getInstance().getGold();
        long rent = UserProfile.getInstance().getCurrentGain();
        // the day's rent so far is past the 17% that can be collected
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_topbar_collect_gold_bg).getVisibility());
        long now = System.currentTimeMillis() / 1000;
        click(top, R.id.btn_topbar_right);
        settle(4);
        TestServer.await(() -> UserProfile.getInstance().getLastSyncTime() >= now);
        assertEquals(gold + rent, UserProfile.getInstance().getGold());
        // collected just now: ten minutes to wait with 10001's monthly card (four hours without)
        click(top, R.id.btn_topbar_right);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("收租还需1[01]分钟"));
    }

    @Test
    public void autoModeIsForPremiumPlusAndCapturesThePointsInReach() throws Exception {
        // a new player without monthly cards: no auto button, and its tap starts nothing
        AtomicReference<Account> account = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-auto", "Auto", "", 1, 2, "device", account::set,
                new ErrorToastListener());
        TestServer.await(() -> account.get() != null);
        UserProfile.getInstance().saveAccount(account.get());
        ARMainActivity activity = start(39.9087, 116.3975);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_auto).getVisibility());
        click(activity.getContentView(), R.id.btn_auto);
        assertTrue(AutomateManager.getInstance().taskQueue.isEmpty());
        screen.pause().stop().destroy();

        // the premium-plus card, paid as the order is made (the payment provider's notice), then the screen again
        AtomicReference<String> order = new AtomicReference<>();
        TestServer.SERVER.setProviderPays(true);
        ApiClient.getInstance().addRequest(new BuyProductRequest("monthcard3", "alipay", order::set, null));
        TestServer.await(() -> order.get() != null);
        TestServer.SERVER.setProviderPays(false);
        ARMainActivity premium = start(39.9087, 116.3975);
        TestServer.await(() -> premium.findViewById(R.id.fl_auto).getVisibility() == View.VISIBLE);
        click(premium.getContentView(), R.id.btn_auto);
        // the run goes a step every 200 ms; the bus stop cannot be taken, but it is tried: the log says so
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.av) != null;
        });
        boolean tried = false;
        for (NewsItem log : AutomateManager.getInstance().messageList) {
            tried |= log.getContent().contains("天安门东公交站");
        }
        assertTrue(tried);
    }

    /** A finger's fling down the AR view, over 0.1 s. */
    static void swipeDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 800, 0));
        settle(2);
    }

    @Test
    public void aPortalTakesThePlayerToItsOriginAndBack() throws Exception {
        ARMainActivity activity = open();
        // the portal opens with a swipe down the AR view (from level 2)
        swipeDown(activity.getArView());
        View portal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestServer.await(() -> text(portal, R.id.tv_left).length() > 0);
        click(portal, R.id.btn_confirm);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertTrue(PortalState.getInstance().hasOrigin());
        Location origin = PortalState.getInstance().getOriginLocation();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARPortalActivity.class.getName(), intent.getComponent().getClassName());

        away = Robolectric.buildActivity(ARPortalActivity.class, intent).setup();
        ARPortalActivity there = (ARPortalActivity) away.get();
        TestServer.await(() -> there.getItems().size() > 0);
        settle(4);
        // the screen stands at the origin, with the points there and the distance walked by portal
        assertEquals(origin.getLatitude(), there.getCurrentLocation().getLatitude(), 1e-6);
        assertTrue(text(there.getContentView(), R.id.tv_portal_state_distance).startsWith("("));
        // the radar opens the list of the points there, a tap beside it hides it
        tapRadar(there);
        View list = there.findViewById(R.id.list_fragment_container);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(list, R.id.list_fragment_container);
        assertEquals(View.INVISIBLE, list.getVisibility());
        View panel = tap(there, "广场商业中心", R.id.layout_occupy_multi);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // a shared point's places are not attacked from a portal
        tapPlace(panel, 1);
        assertEquals("传送保护中", ShadowToast.getTextOfLatestToast());
        // the point's off-screen marker opens its detail page, its arrow a route to it
        click(there.getContentView(), R.id.marker_extend_layout);
        started(there, LocalMarkerDetailActivity.class);
        click(there.getContentView(), R.id.marker_extend_up);
        TestServer.await(there::isNavigating);

        // the way back ends the portal's session
        click(there.getContentView(), R.id.btn_topbar_exit_protal);
        assertTrue(there.isFinishing());
        assertEquals(false, PortalState.getInstance().hasOrigin());
    }

    @Test
    public void aPortalScreenWithoutAnOriginCloses() throws Exception {
        login("13800000001", "123456");
        PortalState.getInstance().reset();
        away = Robolectric.buildActivity(ARPortalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARPortalActivity.class)).setup();
        assertEquals("传送失败", ShadowToast.getTextOfLatestToast());
        assertTrue(away.get().isFinishing());
    }

    static int updatesOffered() {
        int offered = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("XUpdate")) {
            offered += log.msg.contains("versionName=1.1.0") ? 1 : 0;
        }
        return offered;
    }

    @Test
    public void theDailyBonusAndTheUpdateAreOfferedOnceADay() throws Exception {
        ARMainActivity activity = open();
        // the stand-in has version 1.1.0 for this one: offered (XUpdate's stand-in logs it)
        assertEquals(1, updatesOffered());
        Dialog bonus = ShadowDialog.getLatestDialog();
        View bonusView = bonus.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.get_reward), text(bonusView, R.id.btn_confirm));
        long gold = UserProfile.getInstance().getGold();
        click(bonusView, R.id.btn_confirm);
        TestServer.await(() -> !bonus.isShowing());
        assertTrue(UserProfile.getInstance().getGold() > gold);

        // the screen again the same day: neither is offered a second time
        screen.pause().stop().destroy();
        ShadowDialog.reset();
        start(39.9087, 116.3975);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(1, updatesOffered());
    }

    /** A finger held on the AR view. */
    static void longPress(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 500, 500, 0));
        settle(2);
    }

    @Test
    public void aSpacePropIsUsedFromALongPress() throws Exception {
        // a new player (one shield card, "4") far from any point, so the warp takes nothing
        AtomicReference<Account> account = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-space", "Space", "", 1, 2, "device", account::set,
                new ErrorToastListener());
        TestServer.await(() -> account.get() != null);
        UserProfile.getInstance().saveAccount(account.get());
        fix(40.2, 116.8);
        screen = Robolectric.buildActivity(ARMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARMainActivity.class)).setup();
        ARMainActivity activity = (ARMainActivity) screen.get();
        allowLocation(activity);
        TestServer.await(() -> UserItemBag.getInstance().findItemById("4") != null);
        settle(4);

        longPress(activity.getArView());
        View space = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TabLayout props = space.findViewById(R.id.tab_space);
        assertEquals("护盾", ((TextView) props.getTabAt(0).getCustomView()).getText().toString());
        click(space, R.id.btn_space_ok);
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.av) != null);
        // the one card is spent: a long press finds no prop and opens nothing
        assertEquals(null, UserItemBag.getInstance().findItemById("4"));
        int shown = ShadowDialog.getShownDialogs().size();
        longPress(activity.getArView());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutACompassTheScreenOnlyOffersToQuit() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        login("13800000001", "123456");
        screen = Robolectric.buildActivity(ARMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARMainActivity.class)).setup();
        Dialog check = ShadowDialog.getLatestDialog();
        TextView message = check.findViewById(android.R.id.message);
        assertEquals(screen.get().getString(R.string.check_sensor_message), message.getText().toString());
        // not cancelable: back does nothing, the one button quits
        check.onBackPressed();
        assertTrue(check.isShowing());
        ((androidx.appcompat.app.AlertDialog) check).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void theOldMockLocationSettingCountsOnlyBeforeAndroid6() throws Exception {
        // Android 15 with the legacy setting on: the screen is set up past the check (its update check runs)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "mock_location", "1");
        open();
        assertEquals(1, updatesOffered());
    }

    static Intent started(NavigationActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void itsButtonsOpenTheOtherScreensWithWhatTheyNeed() throws Exception {
        ARMainActivity activity = open();
        View top = activity.getContentView();
        // the screen's own buttons all have something to do
        for (int i = 0; i < ((ViewGroup) top).getChildCount(); i++) {
            View view = ((ViewGroup) top).getChildAt(i);
            if (view instanceof Button || view instanceof ImageButton) {
                assertTrue(view.getResources().getResourceEntryName(view.getId()), view.hasOnClickListeners());
            }
        }
        click(top, R.id.btn_search);
        String[] at = started(activity, SearchActivity.class).getStringExtra("location").split(",");
        assertEquals(39.9087, Double.parseDouble(at[0]), 1e-4);
        assertEquals(116.3975, Double.parseDouble(at[1]), 1e-4);

        boolean newArea = top.findViewById(R.id.iv_map_alert).getVisibility() == View.VISIBLE;
        click(top, R.id.ib_map);
        assertEquals(newArea, started(activity, CampMapActivity.class).getBooleanExtra("new_area", !newArea));

        click(top, R.id.ib_event);
        Intent events = started(activity, EventsActivity.class);
        assertTrue(events.getParcelableArrayListExtra("items").size() > 0);
        // the day of the stand-in's clock, yyyymmdd
        assertTrue(events.getLongExtra("time", 0) > 20200000);

        click(top, R.id.ib_base);
        assertEquals("基地", started(activity, MenuActivity.class).getStringExtra("select_id"));
        click(top, R.id.btn_avatar);
        assertEquals("我的", started(activity, MenuActivity.class).getStringExtra("select_id"));

        // the messages open in a panel over the map
        click(top, R.id.ib_message);
        assertEquals(View.VISIBLE, top.findViewById(R.id.frame_msg_container).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_msg_container)
                instanceof cn.zalsara.suibian.fragments.TerritoryMessageFragment);

        // signed out, a button asks to log in instead
        UserProfile.getInstance().reset();
        click(top, R.id.ib_base);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof LoginFragment);
    }
}
