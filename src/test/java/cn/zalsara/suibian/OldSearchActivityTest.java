package cn.zalsara.suibian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city guide's keyword search: history shown first; a searched keyword goes to the front and back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void searchRecordsKeywordAndReturnsIt() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("SEARCH_HISTROY", "{\"KeyList\":[\"美食\",\"KTV\"]}").commit();
        Intent intent = new Intent(app, SearchActivity.class).putExtra("City", "全国");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.suggestList);
        assertEquals(2, list.getAdapter().getCount());

        // Typing would ask Baidu for suggestions; picking from the history does not.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("KTV", shadowOf(activity).getResultIntent().getStringExtra("key"));
        assertEquals("{\"KeyList\":[\"KTV\",\"美食\"]}", app.getSharedPreferences(app.getPackageName(),
                Context.MODE_PRIVATE).getString("SEARCH_HISTROY", null));
    }

    @Test
    public void typedTextBringsSuggestions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("City", "北京市");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.searchInput)).setText("咖啡");
        ListView list = activity.findViewById(R.id.suggestList);
        TestServer.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("正义路咖啡馆", list.getAdapter().getItem(0));
    }
}
