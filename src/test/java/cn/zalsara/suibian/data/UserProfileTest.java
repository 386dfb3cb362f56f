package cn.zalsara.suibian.data;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** A new run starts without the in-memory profile and reads it back from the preferences. */
    private static void newRun() throws Exception {
        Field instance = UserProfile.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theSavedAccountIsRestoredInTheNextRun() throws Exception {
        final AtomicReference<Account> login = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-kept", "Keeper", "", 1, 2, "device",
                login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        UserProfile.getInstance().saveAccount(login.get());

        newRun();

        Account restored = UserProfile.getInstance().getAccount();
        assertEquals(login.get().userIdentifier, restored.userIdentifier);
        assertEquals(login.get().accessToken, restored.accessToken);
        assertEquals("Keeper", restored.nickname);
    }

    @Test
    public void theLevelUpRangeOfANewRunComesFromTheStoredVipGrade() throws Exception {
        UserProfile.getInstance().setLevel(10);
        newRun();

        // read before anything loads the grade, as a marker's level-up button may do
        assertEquals(1500 + PortalState.getInstance().getBonusType5(), UserProfile.getInstance().getLevelUpLimit());
    }
}
