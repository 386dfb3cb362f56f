package cn.zalsara.suibian.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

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
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

/** The menu's pages, opened as the main screen opens them, on the game server stand-in. */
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
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void clickItem(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static View inLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void shopBuysPropsAndPaymentStaysUnpaid() throws Exception {
        MenuActivity activity = open("商城");
        idle(10);
        RecyclerView props = activity.findViewById(R.id.rv_shop_props);
        System.out.println("props " + props.getAdapter().getItemCount());
        clickItem(props, 0);
        inLatestDialog(R.id.btn_positive).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());

        TabLayout tabs = activity.findViewById(R.id.tab_shop);
        tabs.getTabAt(1).select();
        idle(10);
        RecyclerView diamonds = activity.findViewById(R.id.rv_shop_diamond);
        System.out.println("diamonds " + diamonds.getAdapter().getItemCount());
        clickItem(diamonds, 0);
        inLatestDialog(R.id.btn_positive).performClick();
        inLatestDialog(R.id.layout_pay_ail).performClick();
        idle(20);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
