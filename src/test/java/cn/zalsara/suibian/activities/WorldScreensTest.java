package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.fragments.PersonalFragment;
import cn.zalsara.suibian.fragments.TerritoryMessageFragment;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.Announcement;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.CenterAreaRequest;
import cn.zalsara.suibian.request.DailyActivityRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.CrashHandler;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.views.ActionSpan;
import cn.zalsara.suibian.views.LocalMarkerOverlay;
import cn.zalsara.suibian.views.widgets.GlyphView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/** World screens opened from the main screen, each started as its caller starts it, as player 10001. */
@RunWith(RobolectricTestRunner.class)
public class WorldScreensTest {
    private Activity host;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        Account[] account = {null};
        ApiClient.getInstance().mobileLogin("test", "13800000001", Md5Utils.md5("123456"), 3, "device",
                a -> account[0] = a, new ErrorToastListener());
        TestServer.await(() -> account[0] != null);
        UserProfile.getInstance().saveAccount(account[0]);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logout() {
        new MainScreenTest().logout();
        UserProfile.getInstance().reset();
    }

    /** The activity the last start call asked for, created from that intent. */
    private <T extends Activity> T started(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pointDetailUpgradesAnOwnPoint() throws Exception {
        Location here = new Location("gps");
        here.setLatitude(39.9031);
        here.setLongitude(116.3921);
        here.setAccuracy(10);
        MyApplication.getInstance().getLocationService().onLocationChanged(here);
        List<DefaultMarker> nearby = new ArrayList<>();
        ApiClient.getInstance().getNearbyPlaces("Search", UserProfile.getInstance().getAccount(),
                here, nearby::addAll, new ErrorToastListener()); // as ARMainActivity loads its map
        List<Object> vip = new ArrayList<>();
        ApiClient.getInstance().fetchVipStatus("ARMainActivity", vip::add, null); // the main screen's start
        TestServer.await(() -> !nearby.isEmpty() && !vip.isEmpty());
        StoreMarker bookshop = null;
        for (DefaultMarker m : nearby) {
            if ("p1003".equals(m.markerId)) bookshop = (StoreMarker) m; // level 2, held by 10001
        }
        LocalMarkerDetailActivity.launch(host, bookshop, true); // as ARMainActivity.openMarkerDetail
        LocalMarkerDetailActivity detail = started(LocalMarkerDetailActivity.class, host);
        TestServer.await(() -> detail.findViewById(R.id.rl_occupy_info).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.b_occupy_state).performClick();
        TextView level = detail.findViewById(R.id.tv_occupy_level);
        TestServer.await(() -> level.getText().equals(detail.getString(R.string.camp_marker_level, 3)));
    }

    @Test
    public void campMapTakesTheAreaAnswer() throws Exception {
        CampMapActivity.startNewArea(host, false); // as ARMainActivity.onCampMapClick
        CampMapActivity map = started(CampMapActivity.class, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(map.isFinishing()); // the area answer came: the camp counts animate from the numbers shown
    }

    @Test
    public void campMapFindsANewAreaAndALordsMarkerOpensItsRegion() throws Exception {
        MainScreenTest.login("13800000004", "123456"); // 10004, new to the red guard's area
        new MainScreenTest().phone();
        MainScreenTest.fix(39.9087, 116.3975);
        CampMapActivity.startNewArea(host, true); // as ARMainActivity.onCampMapClick with the new-area alert on
        CampMapActivity map = started(CampMapActivity.class, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View find = map.findViewById(R.id.layout_find);
        assertEquals(View.VISIBLE, find.getVisibility());
        ((ViewGroup) find).getChildAt(0).performClick();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return find.getVisibility() == View.GONE && map.map.getCameraPosition() != null;
        });
        assertEquals(PopTipsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the home view's lords, each a marker the size of an avatar on the map
        MapView mapView = map.findViewById(R.id.map_view);
        List<Marker> lords = ReflectionHelpers.getField(map, "areaMarkers");
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return lords.size() > 0;
        });
        Marker lord = lords.get(0);
        assertTrue(lord.getIcon().getHeight() < mapView.getHeight() / 2);
        // a tap on one opens its area's region view
        PointF at = new PointF();
        ReflectionHelpers.callInstanceMethod(map.map, "toScreen",
                ClassParameter.from(LatLng.class, lord.getPosition()), ClassParameter.from(PointF.class, at));
        synchronized (TestServer.SERVER) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
            assertTrue(map.inRegionView);
            // the region's points, asked for when the panel has slid up, fail on the network as Volley reports it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Set<Request<?>> sent = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ApiClient.class, "requestQueue"), "mCurrentRequests");
            synchronized (sent) {
                for (Request<?> request : sent) {
                    if (request instanceof CenterAreaRequest) {
                        request.deliverError(new NoConnectionError());
                        request.cancel();
                    }
                }
            }
            // the next tap still goes back to the home view
            mapView.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(100, 150, MotionEvent.ACTION_UP, at.x, at.y, 0));
            assertFalse(map.inRegionView);
        }
    }

    @Test
    public void realNameAuthRefusesABadIdCardThenVerifies() throws Exception {
        AuthIdActivity.start(host); // as TerritoryMessageFragment does when a send is refused
        AuthIdActivity auth = started(AuthIdActivity.class, host);
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_idcard)).setText("110105194912310021"); // wrong check digit
        ((EditText) auth.findViewById(R.id.et_phone)).setText("13700000007");
        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确身份证", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this

        ((EditText) auth.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        auth.findViewById(R.id.send_code_button).performClick();
        TestServer.await(() -> TestServer.SERVER.lastCode("13700000007") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) auth.findViewById(R.id.et_code)).setText(TestServer.SERVER.lastCode("13700000007"));
        auth.findViewById(R.id.btn_submit).performClick();
        TestServer.await(auth::isFinishing);
    }

    @Test
    public void eventsListTheDaysEventsAndOpenOne() throws Exception {
        List<Map<String, Object>> answer = new ArrayList<>();
        ApiClient.getInstance().addRequest(new DailyActivityRequest(answer::add, new ErrorToastListener()));
        TestServer.await(() -> !answer.isEmpty());
        @SuppressWarnings("unchecked")
        ArrayList<Announcement> items = new ArrayList<>((List<Announcement>) answer.get(0).get("items"));
        EventsActivity.launch(host, items, (Long) answer.get(0).get("time"), false); // as ARMainActivity.onEventClick

        EventsActivity events = started(EventsActivity.class, host);
        RecyclerView list = events.findViewById(R.id.rv_events);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals("standin://event/checkin", page.getStringExtra("url"));
    }

    @Test
    public void shieldSetOnOwnPointThenItsMemoryGameIsWon() throws Exception {
        ShieldEditActivity.start(host, "p1003", 2); // as ARMainActivity's shield button, on a point 10001 holds
        ShieldEditActivity edit = started(ShieldEditActivity.class, host);
        edit.findViewById(R.id.btn_test).performClick();
        ShieldPlayActivity play = started(ShieldPlayActivity.class, edit);
        // Animations off: under Robolectric each animation frame moves the clock on past the round's timer.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        List<String> shown = play.getIntent().getStringArrayListExtra("EXTRA_LINK");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6 + shown.size())); // shown, then the prompt
        GlyphView board = play.findViewById(R.id.glyphView);
        board.layout(0, 0, 800, 800);
        for (String glyph : shown) {
            draw(board, GlyphView.parseCode(glyph));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(shown.size() + 1));
        TextView verdict = ShadowDialog.getLatestDialog().findViewById(R.id.tv_result);
        assertEquals(play.getString(R.string.shield_attack_success), verdict.getText().toString());

        edit.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(edit::isFinishing);
        assertEquals(1, shadowOf(edit).getResultIntent().getIntExtra("level", 0));
    }

    static void draw(GlyphView board, List<Integer> nodes) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.size(); i++) {
            PointF p = GlyphView.nodePosition(nodes.get(i), 400, 400, 400 * 0.85f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The main screen as MainScreenTest starts it, for 10001 by the old town's points. */
    private ARMainActivity main() throws Exception {
        new MainScreenTest().phone();
        return MainScreenTest.start(39.9087, 116.3975);
    }

    @Test
    public void aSearchTypeFindsThePointsOfItsKind() throws Exception {
        ARMainActivity main = main();
        MainScreenTest.click(main.getContentView(), R.id.btn_search);
        Intent ask = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, ask).setup().get();
        search.findViewById(R.id.button1).performClick(); // 美食
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Set<String> found = new TreeSet<>();
        TestServer.await(() -> {
            found.clear();
            for (OverlayItem item : main.getItems()) {
                if (item instanceof LocalMarkerOverlay) {
                    found.add(item.getPoint().getName());
                }
            }
            return found.contains("远郊餐厅"); // 6 km off: only the search brings it
        });
        assertEquals(new TreeSet<>(List.of("前门小吃店", "正义路咖啡馆", "远郊餐厅")), found);
    }

    /** Hacks 前门小吃店's shield from the main screen's panel, draws these glyphs and returns the verdict. */
    private String hack(ARMainActivity main, String... glyphs) throws Exception {
        View panel = MainScreenTest.tap(main, "前门小吃店", R.id.layout_occupy_single);
        MainScreenTest.click(panel, R.id.btn_right_main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShieldPlayActivity play = Robolectric.buildActivity(ShieldPlayActivity.class, intent).setup().get();
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        ViewGroup tags = play.findViewById(R.id.ll_tags);
        TestServer.await(() -> tags.getChildCount() > 0); // the stand-in's glyphs came
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6 + tags.getChildCount())); // shown, then the prompt
        GlyphView board = play.findViewById(R.id.glyphView);
        board.layout(0, 0, 800, 800);
        for (String glyph : glyphs) {
            draw(board, GlyphView.parseCode(glyph));
        }
        Dialog result = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_result) != null)
                .reduce((a, b) -> b).get(); // under the loading dialog
        TextView verdict = result.findViewById(R.id.tv_result);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            return verdict.getText().length() > 0;
        });
        result.findViewById(R.id.btn_confirm).performClick();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(play).getResultIntent());
        MainScreenTest.settle(2);
        return verdict.getText().toString();
    }

    @Test
    public void anEnemysShieldFallsOnlyToItsOwnGlyphs() throws Exception {
        ARMainActivity main = main();
        // 10002's shield holds "1:0:4" then "2:3:9"
        assertEquals(main.getString(R.string.shield_attack_failure), hack(main, "1:0:4", "2:3"));
        assertEquals(main.getString(R.string.shield_attack_success), hack(main, "4:0:1", "9:3:2")); // drawn either way
        // unshielded now: the panel offers no second hack
        View panel = MainScreenTest.tap(main, "前门小吃店", R.id.layout_occupy_single);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.btn_right_main).getVisibility());
    }

    @Test
    public void portalJumpsLeftGoDownAndRunOut() throws Exception {
        ARMainActivity main = main();
        for (int left = 3; left >= 0; left--) {
            MainScreenTest.swipeDown(main.getArView());
            View portal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            TestServer.await(() -> MainScreenTest.text(portal, R.id.tv_left).length() > 0);
            assertEquals(main.getString(R.string.jump_left, left), MainScreenTest.text(portal, R.id.tv_left));
            MainScreenTest.click(portal, R.id.btn_confirm);
            if (left > 0) {
                TestServer.await(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    return shadowOf(main).getNextStartedActivity() != null; // ARPortalActivity
                });
            }
        }
        assertEquals("传送次数不足，请提升VIP等级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCrashLeavesALogThatFeedbackOffers() throws Exception {
        // Robolectric starts MyApplication, which installs the handler, for every test in this one process, so the
        // handler would pass a crash on to itself: installed once here, as at a phone's one start
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandler.getInstance().init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("崩溃");
        });
        crash.start();
        crash.join();

        MenuActivity.startWithSelectId(host, "设置"); // as the main screen's avatar menu
        MenuActivity menu = started(MenuActivity.class, host);
        MyApplication.getInstance().getLocationService().onLocationChanged(new Location("gps")); // the link sends the fix
        menu.findViewById(R.id.layout_setting_feedback).performClick();
        FeedbackActivity feedback = started(FeedbackActivity.class, menu);
        WebView page = feedback.findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        TextView offer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("发现错误记录，是否发送？", offer.getText().toString());
    }

    /** The main screen's messages panel (as MainScreenTest opens it) with its pages loaded. */
    private RecyclerView messages(TerritoryMessageFragment[] panel) throws Exception {
        new MainScreenTest().phone();
        ARMainActivity main = MainScreenTest.start(39.9087, 116.3975);
        MainScreenTest.click(main.getContentView(), R.id.ib_message);
        panel[0] = (TerritoryMessageFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_msg_container);
        RecyclerView world = ((PullToRefreshRecyclerView) panel[0].getView().findViewById(R.id.list_message)).getRefreshableView();
        TestServer.await(() -> world.getAdapter().getItemCount() > 0);
        return world;
    }

    @Test
    public void messagesLoadSendOpenThePlayerAndReportHim() throws Exception {
        TerritoryMessageFragment[] panel = {null};
        RecyclerView world = messages(panel);
        assertEquals(2, world.getAdapter().getItemCount()); // the stand-in's two world news
        View view = panel[0].getView();
        ((EditText) view.findViewById(R.id.et_send_msg)).setText("大家好");
        view.findViewById(R.id.btn_send).performClick();
        TestServer.await(() -> world.getAdapter().getItemCount() == 3);

        RecyclerView.ViewHolder row = world.getAdapter().createViewHolder(world, 0);
        world.getAdapter().bindViewHolder(row, 0); // newest first
        TextView line = row.itemView.findViewById(R.id.tv_content);
        assertEquals("测试玩家: 大家好", line.getText().toString());
        Spanned text = (Spanned) line.getText();
        ActionSpan player = text.getSpans(0, text.length(), ActionSpan.class)[0];
        player.performAction(line); // a long press on the name
        MenuActivity menu = started(MenuActivity.class, panel[0].getActivity());
        cn.zalsara.suibian.models.UserProfile user = menu.getIntent().getParcelableExtra("user");
        assertEquals("测试玩家", user.getNickname());

        menu.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalFragment)
                .map(f -> (PersonalFragment) f).findFirst().get().onReportClick(); // its report button
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.editText)).setText("刷屏");
        report.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSendRefusedForWantOfRealNameOpensTheAuthScreen() throws Exception {
        MainScreenTest.login("13800000004", "123456"); // 10004 never verified
        TerritoryMessageFragment[] panel = {null};
        messages(panel);
        View view = panel[0].getView();
        ((EditText) view.findViewById(R.id.et_send_msg)).setText("你好");
        view.findViewById(R.id.btn_send).performClick();
        TestServer.await(() -> "需要实名认证".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        started(AuthIdActivity.class, panel[0].getActivity());
    }

    @Test
    public void areaUpgradeTakesContributedGold() throws Exception {
        List<Object> profile = new ArrayList<>();
        ApiClient.getInstance().fetchUserGain("ARMainActivity", profile::add, null); // the player's gold, as the main screen asks
        TestServer.await(() -> !profile.isEmpty());
        CampMapActivity.startNewArea(host, false);
        CampMapActivity map = started(CampMapActivity.class, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        map.mRedButton.performClick(); // the camp's level button
        AreaUpgradeActivity upgrade = started(AreaUpgradeActivity.class, map);
        RecyclerView list = upgrade.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("1000");
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> !dialog.isShowing());
        // 8500 more leaves 500 to the next level, which the dialog then offers instead of 1000
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.editText)).setText("8500");
        second.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> !second.isShowing());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this one's frame
        assertEquals("500", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void webPageLoadsAndClosesThroughTheBridge() {
        String url = TestServer.URL + "/html/faq.html";
        WebActivity.start(host, url); // as the settings' help entry
        WebActivity web = started(WebActivity.class, host);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "suibianzou://app/close"));
        assertTrue(web.isFinishing());
    }
}
