package cn.zalsara.suibian.menu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    static MenuActivity open(String page) throws Exception {
        final AtomicReference<Account> login = new AtomicReference<>();
        ApiClient.getInstance().registerAccount("test", "openid-menu", "Menu", "", 1, 2, "device",
                login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        UserProfile.getInstance().saveAccount(login.get());
        Application app = RuntimeEnvironment.getApplication();
        MenuActivity.startWithSelectId(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        return activity;
    }

    @Test public void p1() throws Exception { assertNotNull(open("升级")); }
    @Test public void p2() throws Exception { assertNotNull(open("背包")); }
    @Test public void p3() throws Exception { assertNotNull(open("商城")); }
    @Test public void p4() throws Exception { assertNotNull(open("赛季")); }
    @Test public void p5() throws Exception { assertNotNull(open("我的")); }
    @Test public void p6() throws Exception { assertNotNull(open("设置")); }
}
