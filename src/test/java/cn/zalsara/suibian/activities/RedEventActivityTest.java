package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

/** The red event of the older city guide: a signed-in user who shared it asks the server and, won, leaves contact info. */
@RunWith(RobolectricTestRunner.class)
public class RedEventActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The event screen for a signed-in user who has shared it, its button tapped and the server's answer in. */
    private static RedEventActivity checked(String openid, String eventId) throws Exception {
        AtomicReference<Account> login = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", openid, "Winner", "", 1, 2, "device",
                login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        UserProfile.getInstance().saveAccount(login.get());
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("pref_red_event_share_check" + login.get().userIdentifier, true).commit();

        RedEventActivity activity = Robolectric.buildActivity(RedEventActivity.class,
                new Intent(app, RedEventActivity.class).putExtra("id", eventId)).setup().get();
        activity.findViewById(R.id.btn_event).performClick();
        TestServer.await(() -> activity.dialogTitle != null);
        return activity;
    }

    @Test
    public void aWinnerIsAskedForContactInfo() throws Exception {
        RedEventActivity activity = checked("openid-red-event", "newyear");

        assertEquals("恭喜抽中新年礼包", activity.dialogTitle);
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = info.findViewById(R.id.edit_name);
        assertNotNull(name);
        name.setText("张三");
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", activity.prefillName);
    }

    @Test
    public void anUnknownEventWinsNothing() throws Exception {
        RedEventActivity activity = checked("openid-no-event", "no-such-event-404");

        assertEquals("活动不存在", activity.dialogTitle);
        assertNull(ShadowAlertDialog.getLatestDialog().findViewById(R.id.edit_name));
    }
}
