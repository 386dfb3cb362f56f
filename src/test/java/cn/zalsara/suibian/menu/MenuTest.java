package cn.zalsara.suibian.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import com.alipay.sdk.app.PayTask;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.activities.BaseManagerActivity;
import cn.zalsara.suibian.activities.BattleSubBaseActivity;
import cn.zalsara.suibian.activities.DefendSubBaseActivity;
import cn.zalsara.suibian.activities.EditInformationActivity;
import cn.zalsara.suibian.activities.ExploreSubBaseActivity;
import cn.zalsara.suibian.activities.FightLogsActivity;
import cn.zalsara.suibian.activities.HonorShopActivity;
import cn.zalsara.suibian.activities.MercenaryManagerActivity;
import cn.zalsara.suibian.activities.ResearchSubBaseActivity;
import cn.zalsara.suibian.activities.ScoutSubBaseActivity;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.UserProfile;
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
        return open(page, null);
    }

    /** Opens the page for a new player, or for the stand-in's player with this phone (password 123456). */
    static MenuActivity open(String page, String phone) throws Exception {
        final AtomicReference<Account> login = new AtomicReference<>();
        if (phone == null) {
            ApiClient.getInstance().registerAccount("test", "openid-menu", "Menu", "", 1, 2, "device",
                    login::set, new ErrorToastListener());
        } else {
            ApiClient.getInstance().loginWithCode("test", phone, "e10adc3949ba59abbe56e057f20f883e", 3,
                    "device", login::set, new ErrorToastListener());
        }
        TestServer.await(() -> login.get() != null);
        cn.zalsara.suibian.data.UserProfile.getInstance().saveAccount(login.get());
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

    /** ButterKnife takes one click per frame: the looper is idled after each. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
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
    public void shopSellsPropsForDiamondsAndAnAlipayOrderIsCreditedOnlyWhenPaid() throws Exception {
        MenuActivity activity = open("商城");
        idle(10);
        RecyclerView props = activity.findViewById(R.id.rv_shop_props);
        assertEquals(6, props.getAdapter().getItemCount());
        clickItem(props, 0);
        inLatestDialog(R.id.btn_positive).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("共振水晶 x1", ShadowToast.getTextOfLatestToast());
        // 30W gold costs 300 diamonds, more than a new player has: refused
        ShadowToast.reset();
        clickItem(props, 2);
        inLatestDialog(R.id.btn_positive).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("钻石不足"));

        TabLayout tabs = activity.findViewById(R.id.tab_shop);
        tabs.getTabAt(1).select();
        idle(1);
        RecyclerView diamonds = activity.findViewById(R.id.rv_shop_diamond);
        TestServer.await(() -> diamonds.getAdapter().getItemCount() == 3);
        clickItem(diamonds, 0);
        inLatestDialog(R.id.btn_positive).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        inLatestDialog(R.id.layout_pay_ail).performClick();
        TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());

        // paid by Alipay and reported by the provider: the order check closes the dialog
        PayTask.setResultStatusForTests("9000");
        TestServer.SERVER.setProviderPays(true);
        try {
            pay.getWindow().getDecorView().findViewById(R.id.layout_pay_ail).performClick();
            TestServer.await(() -> !pay.isShowing());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PayTask.setResultStatusForTests(null);
            TestServer.SERVER.setProviderPays(false);
        }
    }

    @Test
    public void personalPageShowsTheSignedInPlayerAndAnotherPlayersPageCanBeReported() throws Exception {
        MenuActivity activity = open("我的");
        TextView level = activity.findViewById(R.id.tv_user_level);
        TestServer.await(() -> level.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_personal).getVisibility());
        activity.findViewById(R.id.ll_daily_gold).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);

        UserProfile other = new UserProfile();
        other.setUserId("10002");
        MenuActivity.startWithUser(activity, other);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MenuActivity page = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.tab_menu).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_report).getVisibility());
        TextView name = page.findViewById(R.id.tv_user_name);
        TestServer.await(() -> "红方守卫".contentEquals(name.getText()));
    }

    @Test
    public void seasonPageListsTheRankingAndSettingsOpenTheProfileEditor() throws Exception {
        MenuActivity activity = open("赛季");
        RecyclerView ranking = activity.findViewById(R.id.rv);
        TestServer.await(() -> ranking.getAdapter().getItemCount() > 1);

        activity = open("设置");
        activity.findViewById(R.id.layout_setting_edit).performClick();
        assertEquals(EditInformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basePageLoadsTheCampAndOpensItsBuildings() throws Exception {
        MenuActivity activity = open("基地", "13800000001");
        TextView research = activity.findViewById(R.id.tv_level2);
        TestServer.await(() -> research.getText().length() > 0);
        int[] buttons = {R.id.btn_base, R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
                R.id.btn_battle_log, R.id.btn_honor_shop};
        Class<?>[] screens = {BaseManagerActivity.class, MercenaryManagerActivity.class,
                ExploreSubBaseActivity.class, ResearchSubBaseActivity.class, ScoutSubBaseActivity.class,
                DefendSubBaseActivity.class, BattleSubBaseActivity.class, FightLogsActivity.class,
                HonorShopActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), started(activity));
        }
        // the camp has a base already: building another asks nothing
        ShadowDialog.reset();
        click(activity.findViewById(R.id.btn_build));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
