package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;

/** The main screen's search: keyword suggestions from the server, an empty search that stays, and a keyword handed in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void keywordShowsNearbySuggestionsAndPickingOneReturnsIt() throws Exception {
        // As ARMainActivity.onSearchClick builds it: the user's location as "lat,lng".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
            .putExtra("location", "39.9050,116.3990");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        Activity activity = controller.get();
        EditText input = activity.findViewById(R.id.edit_search);

        // An empty search is consumed and submits nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(activity.isFinishing());

        input.setText("咖啡");
        RecyclerView suggestions = activity.findViewById(R.id.rv_search_suggestion);
        TestServer.await(() -> suggestions.getAdapter().getItemCount() > 0);
        assertEquals(1, suggestions.getAdapter().getItemCount());

        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1080, 1920);
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("正义路咖啡馆", shadowOf(activity).getResultIntent().getAction());
    }

    @Test
    public void aKeywordHandedInIsSearchedWithTheSearchKey() {
        // As ARMainActivity.onSearchClick builds it when its search box already holds a keyword.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
            .putExtra("keyword", "咖啡").putExtra("location", "39.9050,116.3990");
        Activity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.isFinishing());
        assertEquals("咖啡", shadowOf(activity).getResultIntent().getAction());
    }
}
