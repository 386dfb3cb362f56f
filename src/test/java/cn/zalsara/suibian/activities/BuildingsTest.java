package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

/**
 * The camp's buildings, each opened with the intent fragments/MainBaseFragment builds, on the
 * game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() throws Exception {
        AtomicReference<Account> account = new AtomicReference<>();
        ApiClient.getInstance().registerAccount("test", "openid-buildings", "Builder", "", 1, 2, "device",
                account::set, new ErrorToastListener());
        TestServer.await(() -> account.get() != null);
        UserProfile.getInstance().saveAccount(account.get());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /** ButterKnife's click listeners take one click per frame: idle the main looper after each. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baseManagerChoosesTheMainBaseAndRefusesAnUnaffordableUpgrade() throws Exception {
        BaseManagerActivity screen = open(BaseManagerActivity.class);
        RecyclerView cards = screen.findViewById(R.id.rv);
        TestServer.await(() -> cards.getAdapter().getItemCount() == 2);
        TestServer.await(() -> screen.findViewById(R.id.btn_set_main).isEnabled());

        click(screen, R.id.btn_set_main);
        assertEquals(1, PlayerState.getInstance().gameConfig.mainBaseId);
        assertFalse(screen.findViewById(R.id.btn_set_main).isEnabled());
        assertEquals("当前主基地", ((Button) screen.findViewById(R.id.btn_set_main)).getText().toString());

        click(screen, R.id.btn_upgrade);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.await(() -> PlayerState.getInstance().playerStats.oreLimit > 0);
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("资源不足", ShadowToast.getTextOfLatestToast());
    }
}
