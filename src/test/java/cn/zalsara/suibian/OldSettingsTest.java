package cn.zalsara.suibian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zalsara.suibian.activities.AboutActivity;
import cn.zalsara.suibian.activities.SettingsActivity;
import cn.zalsara.suibian.activities.WebActivity;

/** The city guide's settings: its rows open About and the help page; About shows the version and opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {

    @Test
    public void settingsRowsOpenAboutAndHelp() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        settings.findViewById(R.id.help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStorePage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tv_version);
        assertTrue(version.getText().toString().contains("6.3.30"));
        version.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=" + about.getPackageName(), store.getDataString());
    }
}
