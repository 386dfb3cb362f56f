package cn.zalsara.suibian.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.activities.BaseManagerActivity;
import cn.zalsara.suibian.activities.BattleSubBaseActivity;
import cn.zalsara.suibian.activities.CancelAccountActivity;
import cn.zalsara.suibian.activities.ChargeMultiActivity;
import cn.zalsara.suibian.activities.DefendSubBaseActivity;
import cn.zalsara.suibian.activities.EditAvatarDialogActivity;
import cn.zalsara.suibian.activities.EditInformationActivity;
import cn.zalsara.suibian.activities.ExploreSubBaseActivity;
import cn.zalsara.suibian.activities.FightLogsActivity;
import cn.zalsara.suibian.activities.HonorShopActivity;
import cn.zalsara.suibian.activities.ItemSkillActivity;
import cn.zalsara.suibian.activities.LocalMarkerDetailActivity;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.activities.MercenaryManagerActivity;
import cn.zalsara.suibian.activities.MineActivity;
import cn.zalsara.suibian.activities.ResearchSubBaseActivity;
import cn.zalsara.suibian.activities.ScoutSubBaseActivity;
import cn.zalsara.suibian.activities.SeasonDrawActivity;
import cn.zalsara.suibian.activities.SeasonRank100Activity;
import cn.zalsara.suibian.activities.SeasonRankActivity;
import cn.zalsara.suibian.activities.WebActivity;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ManorStats;
import cn.zalsara.suibian.models.PlayerInfo;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PropTalentStatusRequest;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.wxapi.WXPayEntryActivity;

/** The menu's pages, opened as the main screen opens them, on the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The bag is the app's, not the player's: other test classes start with it empty. */
    @After
    public void emptyTheBag() {
        UserItemBag.getInstance().replaceItems(new java.util.ArrayList<>());
    }

    static MenuActivity open(String page) throws Exception {
        return open(page, null, null);
    }

    /** Opens the page for a new player, or for one of the stand-in's players. */
    static MenuActivity open(String page, String phone, String password) throws Exception {
        logIn(phone, password);
        Application app = RuntimeEnvironment.getApplication();
        MenuActivity.startWithSelectId(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    /** Signs in, then loads what the main screen loads before its buttons open the menu: level, month cards, bag. */
    static void logIn(String phone, String password) throws Exception {
        final AtomicReference<Object> login = new AtomicReference<>();
        if (phone == null) {
            ApiClient.getInstance().socialLogin("test", "openid-menu", "Menu", "", 1, 2, "device",
                    login::set, new ErrorToastListener());
        } else {
            ApiClient.getInstance().mobileLogin("test", phone, Md5Utils.md5(password), 3,
                    "device", login::set, new ErrorToastListener());
        }
        TestServer.await(() -> login.get() != null);
        cn.zalsara.suibian.data.UserProfile.getInstance().saveAccount((Account) login.get());
        login.set(null);
        ApiClient.getInstance().getLevelInfo(login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        login.set(null);
        ApiClient.getInstance().getMessageArray("test", login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        login.set(null);
        ApiClient.getInstance().fetchMyDrops("test", login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
    }

    static <T extends android.app.Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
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
        row(list, position).performClick();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        ImageView icon = row(diamonds, 0).findViewById(R.id.img_props);
        assertEquals(R.drawable.shop_id_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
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
    public void shopGoldPackGivesTheGoldItNames() throws Exception {
        MenuActivity activity = open("商城", "13800000001", "123456");
        long gold = purse().getTotalGold();
        long shown = cn.zalsara.suibian.data.UserProfile.getInstance().getGold();
        RecyclerView props = activity.findViewById(R.id.rv_shop_props);
        TestServer.await(() -> props.getAdapter() != null);
        clickItem(props, 2);
        click(inLatestDialog(R.id.btn_positive));
        TestServer.await(() -> "金币 x300000".equals(ShadowToast.getTextOfLatestToast()));
        // the app counts the pack once
        assertEquals(shown + 300000, cn.zalsara.suibian.data.UserProfile.getInstance().getGold());
        assertEquals(gold + 300000, purse().getTotalGold());
    }

    /** The gold and diamonds the stand-in keeps, as the main screen loads them. */
    static ManorStats purse() throws Exception {
        AtomicReference<ManorStats> purse = new AtomicReference<>();
        ApiClient.getInstance().fetchUserGain("test", purse::set, new ErrorToastListener());
        TestServer.await(() -> purse.get() != null);
        return purse.get();
    }

    @Test
    public void personalPageShowsTheSignedInPlayerAndAnotherPlayersPageCanBeReported() throws Exception {
        MenuActivity activity = open("我的");
        TextView level = activity.findViewById(R.id.tv_user_level);
        TestServer.await(() -> level.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_personal).getVisibility());
        click(activity.findViewById(R.id.ll_daily_gold));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("每日金币上限 0（每小时 0）", ((TextView) inLatestDialog(R.id.tv_text)).getText().toString());
        click(activity.findViewById(R.id.ll_capture_count));
        assertEquals(MineActivity.class.getName(), started(activity));

        UserProfile other = new UserProfile();
        other.setUserId("10002");
        MenuActivity.startWithUser(activity, other);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MenuActivity page = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.tab_menu).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_report).getVisibility());
        TextView name = page.findViewById(R.id.tv_user_name);
        TestServer.await(() -> "红方守卫".contentEquals(name.getText()));
        // a report needs words
        click(page.findViewById(R.id.btn_report));
        click(inLatestDialog(R.id.btn_confirm));
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) inLatestDialog(R.id.editText)).setText("昵称不当");
        click(inLatestDialog(R.id.btn_confirm));
        TestServer.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void seasonPageDrawsThePoolEmptyResetsItAndRefusesADrawWithoutTickets() throws Exception {
        MenuActivity activity = open("赛季", "13800000001", "123456");
        RecyclerView season = activity.findViewById(R.id.rv);
        TestServer.await(() -> season.getAdapter().getItemCount() > 2);
        click(row(season, 0).findViewById(R.id.btn_faq));
        assertEquals(WebActivity.class.getName(), started(activity));
        click(row(season, 0).findViewById(R.id.btn_reward));
        SeasonDrawActivity draw = Robolectric.buildActivity(SeasonDrawActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView tickets = draw.findViewById(R.id.tv_ticket);
        TestServer.await(() -> "x4".contentEquals(tickets.getText()));
        click(draw.findViewById(R.id.btn_draw1));
        TestServer.await(() -> "x3".contentEquals(tickets.getText()));
        assertEquals(1, ((RecyclerView) inLatestDialog(R.id.rv)).getAdapter().getItemCount());
        click(inLatestDialog(R.id.btn_ok));
        assertEquals("抽3次", ((TextView) draw.findViewById(R.id.btn_draw2)).getText().toString());
        click(draw.findViewById(R.id.btn_draw2));
        TestServer.await(() -> draw.findViewById(R.id.btn_reset).getVisibility() == View.VISIBLE);
        click(draw.findViewById(R.id.btn_reset));
        TestServer.await(() -> draw.findViewById(R.id.cl_draw).getVisibility() == View.VISIBLE);
        click(draw.findViewById(R.id.btn_draw1));
        TestServer.await(() -> "抽奖券不足".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView top = start(SeasonRank100Activity.class).findViewById(R.id.rv_rank);
        TestServer.await(() -> top.getAdapter().getItemCount() >= 3);
        SeasonRankActivity camps = start(SeasonRankActivity.class);
        RecyclerView duel = camps.findViewById(R.id.rv_rank);
        TestServer.await(() -> duel.getAdapter() != null && duel.getAdapter().getItemCount() > 0);
    }

    @Test
    public void basePageLoadsTheCampAndOpensItsBuildings() throws Exception {
        MenuActivity activity = open("基地", "13800000001", "123456");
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
        // the buttons without art each say what they open
        java.util.Set<String> words = new java.util.HashSet<>();
        for (int id : new int[] {R.id.btn_base, R.id.btn0, R.id.btn1, R.id.btn_battle_log, R.id.btn_honor_shop}) {
            words.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        assertEquals(java.util.Set.of("基地", "佣兵", "探索", "战斗日志", "荣誉商店"), words);
        // the camp has a base already: building another asks nothing
        ShadowDialog.reset();
        click(activity.findViewById(R.id.btn_build));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradePageRaisesTheLimitAndACategoryAndRecoversOnceResearched() throws Exception {
        ResearchStore.getInstance().updateLevel(59, 1);
        MenuActivity activity = open("升级", "13800000003", "111111");
        TextView limit = activity.findViewById(R.id.tv_upgrade_limit_num);
        TestServer.await(() -> limit.getText().length() > 0);
        int before = Integer.parseInt(limit.getText().toString());
        click(activity.findViewById(R.id.btn_upgrade_num));
        click(activity.findViewById(R.id.btn_upgrade_num));
        assertEquals("X500", ((TextView) activity.findViewById(R.id.btn_upgrade_num)).getText().toString());
        click(activity.findViewById(R.id.btn_upgrade_limit));
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("金币不足"));
        click(activity.findViewById(R.id.btn_upgrade_num));
        click(activity.findViewById(R.id.btn_upgrade_limit));
        TestServer.await(() -> limit.getText().toString().equals(String.valueOf(before + 5)));

        RecyclerView categories = activity.findViewById(R.id.rv_upgrade_category);
        TestServer.await(() -> categories.getAdapter().getItemCount() == 2);
        click(row(categories, 0).findViewById(R.id.btn_category_upgrade));
        assertEquals(ChargeMultiActivity.class.getName(), started(activity));
        click(row(categories, 1).findViewById(R.id.btn_category_upgrade));
        TestServer.await(() -> "2000".contentEquals(
                ((TextView) row(categories, 1).findViewById(R.id.btn_category_upgrade)).getText()));

        // recovery opens only once research 46 has a level
        ShadowToast.reset();
        click(activity.findViewById(R.id.btn_recover));
        assertEquals("研究【据点回收】解锁功能", ShadowToast.getTextOfLatestToast());
        ResearchStore.getInstance().updateLevel(46, 3);
        TextView fixed = activity.findViewById(R.id.tv_fixed_gain);
        String gain = fixed.getText().toString();
        click(activity.findViewById(R.id.btn_recover));
        clickItem((RecyclerView) inLatestDialog(R.id.rv), 0);
        click(inLatestDialog(R.id.btn_normal));
        TestServer.await(() -> !gain.contentEquals(fixed.getText()));
        // reopened: the gain is kept and the category's points are released, only the bus row is left
        MenuActivity again = open("升级", "13800000003", "111111");
        TextView kept = again.findViewById(R.id.tv_fixed_gain);
        TestServer.await(() -> fixed.getText().toString().contentEquals(kept.getText()));
        RecyclerView left = again.findViewById(R.id.rv_upgrade_category);
        TestServer.await(() -> left.getAdapter().getItemCount() == 1);

        click(activity.findViewById(R.id.btn_item_skill));
        assertEquals(ItemSkillActivity.class.getName(), started(activity));
    }

    @Test
    public void chargeScreenChargesEveryHeldPositionOnce() throws Exception {
        logIn("13800000001", "123456");
        ChargeMultiActivity screen = start(ChargeMultiActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_bus_charge);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        assertEquals(LocalMarkerDetailActivity.class.getName(), started(screen));
        click(screen.findViewById(R.id.btn_auto_charge));
        TestServer.await(() -> "100".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_energy)).getText()));
        // all charged: a second charge is refused
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_auto_charge));
        TestServer.await(() -> "没有需要充能的位置".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mineScreenMaintainsThenReleasesAnOre() throws Exception {
        logIn("13800000001", "123456");
        MineActivity screen = start(MineActivity.class);
        RecyclerView ores = screen.findViewById(R.id.rv);
        TestServer.await(() -> ores.getAdapter().getItemCount() == 1);
        click(screen.findViewById(R.id.btn_recharge));
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !loading.isShowing());
        // every ore full now: nothing to maintain
        click(screen.findViewById(R.id.btn_recharge));
        assertEquals("无需维护", ShadowToast.getTextOfLatestToast());
        click(row(ores, 0).findViewById(R.id.btn_delete));
        click(inLatestDialog(R.id.btn_confirm));
        TestServer.await(() -> ores.getAdapter().getItemCount() == 0);
    }

    @Test
    public void itemSkillScreenSpendsPointsOnTheNextSlotOnlyAndBuysForItsDiamonds() throws Exception {
        logIn("13800000002", "654321");
        ItemSkillActivity screen = openItemSkills();
        // a reset tapped before the skills load does nothing
        click(screen.findViewById(R.id.btn_reset));
        TextView points = screen.findViewById(R.id.tv_point);
        assertEquals("5", points.getText().toString());
        RecyclerView tree = screen.findViewById(R.id.rv);
        TestServer.await(() -> tree.getAdapter() != null);
        // the third slot of a line before its first, or a section before a full line: refused
        click(row(tree, 3).findViewById(R.id.btn1));
        click(inLatestDialog(R.id.btn_confirm));
        assertEquals("前置升级未完成", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(row(tree, 11).findViewById(R.id.btn));
        click(inLatestDialog(R.id.btn_confirm));
        assertEquals("前置升级未完成", ShadowToast.getTextOfLatestToast());
        click(row(tree, 1).findViewById(R.id.btn1));
        click(inLatestDialog(R.id.btn_confirm));
        TestServer.await(() -> "3".contentEquals(points.getText()));

        click(screen.findViewById(R.id.btn_buy));
        click(inLatestDialog(R.id.btn_confirm));
        TestServer.await(() -> "4".contentEquals(points.getText()));
        // the next costs 80 diamonds, 40 are left
        click(screen.findViewById(R.id.btn_buy));
        click(inLatestDialog(R.id.btn_confirm));
        TestServer.await(() -> "钻石不足（需要 80）".equals(ShadowToast.getTextOfLatestToast()));
        // reopened: the stand-in kept the spend and the buy
        assertEquals("4", ((TextView) openItemSkills().findViewById(R.id.tv_point)).getText().toString());
    }

    /** As the upgrade page opens the item skills: with the talent status it loaded. */
    static ItemSkillActivity openItemSkills() throws Exception {
        AtomicReference<PlayerInfo> state = new AtomicReference<>();
        ApiClient.getInstance().addRequest(new PropTalentStatusRequest(state::set, new ErrorToastListener()));
        TestServer.await(() -> state.get() != null);
        Application app = RuntimeEnvironment.getApplication();
        ItemSkillActivity.start(app, state.get());
        return Robolectric.buildActivity(ItemSkillActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void backpackShowsTheBagAndSynthesisesShardsOnly() throws Exception {
        MenuActivity activity = open("背包", "13800000003", "111111");
        RecyclerView bag = activity.findViewById(R.id.rv_props);
        TestServer.await(() -> bag.getAdapter().getItemCount() == 3);
        // a shield card has no use here: its dialog only shows the count
        click(row(bag, 0));
        assertEquals(View.GONE, inLatestDialog(R.id.ll_button).getVisibility());
        click(row(bag, 1));
        click(inLatestDialog(R.id.btn_positive));
        TestServer.await(() -> bag.getAdapter().getItemCount() == 4);
        assertEquals("获取 传送卷轴    X1", ShadowToast.getTextOfLatestToast());
        assertEquals("x5", ((TextView) row(bag, 2).findViewById(R.id.tv_props_num)).getText().toString());
        // 5 shards left, 60 make a scroll
        click(row(bag, 2));
        click(inLatestDialog(R.id.btn_positive));
        TestServer.await(() -> "数量不足（需要 60）".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsOpenTheirPagesShareClaimTheDailyBonusOnceAndLogOut() throws Exception {
        MenuActivity activity = open("设置");
        for (int id : new int[] {R.id.layout_setting_help, R.id.layout_setting_user, R.id.layout_setting_privacy,
                R.id.layout_setting_col1, R.id.layout_setting_col2}) {
            click(activity.findViewById(id));
            assertEquals(WebActivity.class.getName(), started(activity));
        }
        Location here = new Location("gps");
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        MyApplication.getInstance().getLocationService().onLocationChanged(here);
        click(activity.findViewById(R.id.layout_setting_feedback));
        String feedback = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // the fix and the user id go over TLS
        assertTrue(feedback.startsWith("https://") && feedback.contains("&lat=39.90"));
        click(activity.findViewById(R.id.layout_setting_rating));
        assertEquals("market://details?id=cn.zalsara.suibian", shadowOf(activity).getNextStartedActivity().getDataString());
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.sharer";
        sharer.activityInfo.name = "Sharer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        click(activity.findViewById(R.id.layout_setting_share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.cityguide.example/download.html"));

        click(activity.findViewById(R.id.layout_daily_bonus));
        TextView claim = (TextView) inLatestDialog(R.id.btn_confirm);
        TestServer.await(() -> "领取奖励".contentEquals(claim.getText()));
        click(claim);
        TestServer.await(() -> !claim.isEnabled());
        // claimed today: the bonus offers nothing more
        click(activity.findViewById(R.id.layout_daily_bonus));
        TextView again = (TextView) inLatestDialog(R.id.btn_confirm);
        TestServer.await(() -> "今日已领取".contentEquals(again.getText()));
        assertTrue(!again.isEnabled());

        // logging out empties the bag too, so the next player does not start with this one's items
        assertFalse(UserItemBag.getInstance().getItems().isEmpty());
        click(activity.findViewById(R.id.layout_setting_logout));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        assertEquals("cn.zalsara.suibian.activities.LaunchActivity", started(activity));
        assertEquals(null, cn.zalsara.suibian.data.UserProfile.getInstance().getAccount());
        assertTrue(UserItemBag.getInstance().getItems().isEmpty());
    }

    @Test
    public void profileEditorRenamesChangesTheAvatarAndClosesTheAccount() throws Exception {
        MenuActivity menu = open("设置");
        click(menu.findViewById(R.id.layout_setting_edit));
        int diamonds = purse().getDiamondCount();
        EditInformationActivity editor = Robolectric.buildActivity(EditInformationActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        click(editor.findViewById(R.id.layout_edit_nickname));
        View confirm = inLatestDialog(R.id.btn_confirm);
        TestServer.await(confirm::isEnabled);
        click(confirm);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) inLatestDialog(R.id.editText)).setText("改名玩家");
        click(confirm);
        TextView name = editor.findViewById(R.id.tv_user_name);
        TestServer.await(() -> "改名玩家".contentEquals(name.getText()));

        click(editor.findViewById(R.id.layout_edit_avatar));
        EditAvatarDialogActivity avatar = Robolectric.buildActivity(EditAvatarDialogActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        TestServer.await(() -> avatar.findViewById(R.id.btn_confirm).isEnabled());
        // nothing picked yet: nothing to upload
        click(avatar.findViewById(R.id.btn_confirm));
        assertTrue(!avatar.isFinishing());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelector.setPickedFileForTests(picture.getPath());
        try {
            click(avatar.findViewById(R.id.iv_avatar));
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            idle(1);
        } finally {
            PictureSelector.setPickedFileForTests(null);
        }
        click(avatar.findViewById(R.id.btn_confirm));
        TestServer.await(avatar::isFinishing);
        assertTrue(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().avatarUrl.contains("/UploadFiles/avatar/"));
        // the rename and the upload cost the 50 and 30 diamonds they were quoted
        assertEquals(diamonds - 80, purse().getDiamondCount());

        click(editor.findViewById(R.id.layout_cancel_account));
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        click(cancel.findViewById(R.id.button));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(null, cn.zalsara.suibian.data.UserProfile.getInstance().getAccount());
        assertTrue(cancel.isFinishing());
    }

    /** WeChat answers a payment as WeChat does: through the SDK's channel, with its token, to wxapi.WXPayEntryActivity. */
    static WXPayEntryActivity weChatReplies(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get();
    }

    @Test
    public void memberTabSellsAMonthCardAndWeChatRepliesReachTheApp() throws Exception {
        MenuActivity activity = open("商城", "13800000001", "123456");
        ((TabLayout) activity.findViewById(R.id.tab_shop)).getTabAt(2).select();
        idle(1);
        View day1 = activity.findViewById(R.id.ll_day1);
        View day2 = activity.findViewById(R.id.ll_day2);
        TestServer.await(() -> day1.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, day2.getVisibility());
        assertEquals("¥68", ((TextView) activity.findViewById(R.id.btn_shop_buy2)).getText().toString());
        click(activity.findViewById(R.id.btn_shop_buy2));
        Dialog pay = ShadowDialog.getLatestDialog();
        // no WeChat on this device: only Alipay is offered
        assertEquals(View.GONE, inLatestDialog(R.id.layout_pay_wx).getVisibility());
        assertTrue(weChatReplies(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());

        PayTask.setResultStatusForTests("9000");
        TestServer.SERVER.setProviderPays(true);
        try {
            click(pay.getWindow().getDecorView().findViewById(R.id.layout_pay_ail));
            TestServer.await(() -> day2.getVisibility() == View.VISIBLE);
            assertTrue(!pay.isShowing());
        } finally {
            PayTask.setResultStatusForTests(null);
            TestServer.SERVER.setProviderPays(false);
        }
        assertTrue(weChatReplies(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assistantTabFromLevelThreeKeepsSettingsForItsCardAndVipTabShowsTheGrade() throws Exception {
        MenuActivity activity = open("商城", "13800000003", "111111");
        TabLayout tabs = activity.findViewById(R.id.tab_shop);
        assertEquals(5, tabs.getTabCount());
        tabs.getTabAt(4).select();
        idle(1);
        TextView vip = activity.findViewById(R.id.tv_vipTitle);
        TestServer.await(() -> vip.getText().toString().equals("当前VIP 0,再充值100元可升至VIP 1"));

        tabs.getTabAt(3).select();
        idle(1);
        View settings = activity.findViewById(R.id.ll_set);
        TextView buy = activity.findViewById(R.id.btn_shop_buy3);
        TestServer.await(() -> "¥128".contentEquals(buy.getText()));
        assertEquals(View.GONE, settings.getVisibility());
        PayTask.setResultStatusForTests("9000");
        TestServer.SERVER.setProviderPays(true);
        try {
            click(buy);
            click(inLatestDialog(R.id.layout_pay_ail));
            TestServer.await(() -> settings.getVisibility() == View.VISIBLE);
        } finally {
            PayTask.setResultStatusForTests(null);
            TestServer.SERVER.setProviderPays(false);
        }
        click(activity.findViewById(R.id.sw_use_item));
        assertTrue(AutomateManager.getInstance().isAutoUseItem());
        // levelling up by itself needs a month card, which this player has not
        Switch levelUp = activity.findViewById(R.id.sw_levelup);
        click(levelUp);
        assertEquals("月卡专享", ShadowToast.getTextOfLatestToast());
        assertTrue(!levelUp.isChecked());
    }

    @Test
    public void researchSpeedUpTakesTheItemPickedInTheSelectDialog() throws Exception {
        logIn("13800000003", "111111");
        ResearchSubBaseActivity lab = start(ResearchSubBaseActivity.class);
        TestServer.await(() -> !PlayerState.getInstance().inventoryList.isEmpty());
        click(lab.findViewById(R.id.cl_research1));
        RecyclerView items = (RecyclerView) inLatestDialog(R.id.rv);
        assertEquals(1, items.getAdapter().getItemCount());
        Dialog picker = ShadowDialog.getLatestDialog();
        click(row(items, 0));
        assertTrue(!picker.isShowing());
        TestServer.await(() -> UserItemBag.getInstance().getItems106To109Plus() == null);
    }
}
