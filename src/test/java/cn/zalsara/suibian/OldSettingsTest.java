package cn.zalsara.suibian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import cn.zalsara.suibian.activities.AboutActivity;
import cn.zalsara.suibian.activities.ARMainActivity;
import cn.zalsara.suibian.data.SettingsPrefs;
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
        // with no app store installed, the tap does nothing (the check outlives the test, so it is turned off again)
        shadowOf(about.getApplication()).checkActivities(true);
        try {
            version.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(about).getNextStartedActivity());
        } finally {
            shadowOf(about.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void threeQuickTapsInAboutSwitchTheGyroscope() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf((SensorManager) about.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean gyroOpen = SettingsPrefs.isGyroOpen();
        View hidden = about.findViewById(R.id.switch_sensor);
        hidden.performClick();
        hidden.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        hidden.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!gyroOpen, SettingsPrefs.isGyroOpen());
        assertEquals(ARMainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
