package cn.zalsara.suibian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.zalsara.suibian.add.AddActivity;

/** The city guide's start: splash, guide on first use, the category grid and its editor. */
@RunWith(RobolectricTestRunner.class)
public class OldCityGuideTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensTheGridAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(GridActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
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
}
