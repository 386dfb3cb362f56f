package cn.zalsara.suibian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.zalsara.suibian.add.AddActivity;
import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.ar.ui.ArMarker;
import cn.zalsara.suibian.legacy.OldDrawerTest;

/** The city guide's start: splash, guide on first use, the category grid and its editor. */
@RunWith(RobolectricTestRunner.class)
public class OldCityGuideTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Waits (a second of looper time a turn) for the activity that activity starts. */
    /** The grid's 搜索 opens the search screen, and text is typed into it. */
    private static SearchActivity searchTyped(GridActivity grid, String text) {
        grid.getActionBar().getCustomView().findViewById(R.id.search).performClick();
        Intent toSearch = shadowOf(grid).getNextStartedActivityForResult().intent;
        shadowOf(grid).clearNextStartedActivities();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.searchInput)).setText(text);
        return search;
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String markerNames() {
        List<String> names = new ArrayList<>();
        for (ArMarker marker : ArSensor.getMarkers()) {
            names.add(marker.name);
        }
        return names.toString();
    }

    @Test
    public void splashOpensTheGridAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(GridActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTapOnTheSplashOpensTheGridAtOnceAndOnlyOnce() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(GridActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstUseShowsTheGuideWhoseStartButtonOpensTheGrid() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        assertEquals(GuidePageActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.button_start).performClick();
        assertTrue(app.getSharedPreferences("count", Context.MODE_PRIVATE).getBoolean("isFirst", false));
        assertEquals(GridActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridStartsWithDefaultsAndTheEditorAddsOne() throws Exception {
        app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        assertEquals(14, ((GridView) grid.findViewById(R.id.gridView)).getAdapter().getCount());

        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        ListView items = add.findViewById(R.id.item_listView);
        items.performItemClick(null, 1, 1); // 湘菜, not on the grid yet
        add.accomplish(null);

        JSONObject saved = new JSONObject(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("USER_GRID", ""));
        assertEquals(14, saved.getJSONArray("LIST").length());
        assertEquals("湘菜", saved.getJSONArray("LIST").getJSONObject(13).getString("title"));
        assertEquals(GridActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelLeavesTheSearchWithNothingSearched() {
        app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        SearchActivity search = searchTyped(grid, "药");
        search.findViewById(R.id.button_cancel).performClick();

        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        shadowOf(grid).receiveResult(search.getIntent(), Activity.RESULT_CANCELED, shadowOf(search).getResultIntent());
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void aTileAndASearchOpenTheArViewOnThePlacesFoundNearTheFix() throws Exception {
        OldDrawerTest.aPhoneThatKnowsWhereItIs((Application) app);
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        ((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 0, 0); // 美食
        Intent ar = nextStarted(grid);
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("美食", ar.getStringExtra("Title"));
        assertEquals("[东单小吃店, 正义路咖啡馆]", markerNames()); // within 2 km, nearest first

        SearchActivity search = searchTyped(grid, "加油站");
        search.findViewById(R.id.button1).performClick();
        shadowOf(grid).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("加油站", nextStarted(grid).getStringExtra("Title"));
        assertEquals("[建国门加油站]", markerNames());
    }
}
