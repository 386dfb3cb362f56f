package cn.zalsara.suibian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.GameConfig;
import cn.zalsara.suibian.models.ManorStats;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyLimitRequest;
import cn.zalsara.suibian.request.BuyProductRequest;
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
        // player 10001 of the stand-in's world, password 123456 as its MD5
        logIn("13800000001", "e10adc3949ba59abbe56e057f20f883e");
    }

    private static void logIn(String phone, String passwordMd5) throws Exception {
        // the app's singletons outlive each test's app: log out, and empty the bag as a new process would
        UserProfile.getInstance().reset();
        UserItemBag.getInstance().replaceItems(new ArrayList<>());
        AtomicReference<Account> account = new AtomicReference<>();
        ApiClient.getInstance().mobileLogin("test", phone, passwordMd5, 3, "device", account::set,
                new ErrorToastListener());
        TestServer.await(() -> account.get() != null);
        UserProfile.getInstance().saveAccount(account.get());
        // the gold and diamonds, as the main screen loads them
        AtomicReference<ManorStats> gains = new AtomicReference<>();
        ApiClient.getInstance().fetchUserGain("gain", gains::set, new ErrorToastListener());
        TestServer.await(() -> gains.get() != null);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /** Loads the bag from the server as the backpack does (ApiClient.fetchMyDrops). */
    private static void loadBag() throws Exception {
        ApiClient.getInstance().fetchMyDrops("bag", null, null);
        TestServer.await(() -> !UserItemBag.getInstance().getItems().isEmpty());
    }

    /** The screen the given one started last, built from its intent. */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The menu's 基地 page (MainBaseFragment), once the camp (baseinfo) has loaded. */
    private static MenuActivity basePage() throws Exception {
        MenuActivity.startWithSelectId(RuntimeEnvironment.getApplication(), "基地");
        return basePage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The main screen LaunchActivity opened: closed before the next start and after each test, so it leaves the event bus. */
    private static ActivityController<ARMainActivity> main;

    @After
    public void closeMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /**
     * The 基地 page as a player opens it after logging in: the app's start (agreement accepted), the
     * main screen on a phone with its sensors, location not allowed, and its base button.
     */
    private MenuActivity basePageFromStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        Settings.Secure.putString(app.getContentResolver(), "mock_location", "0");
        SettingsPrefs.disablePrivacyAlert();
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent opened = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop().destroy();
        closeMainScreen();
        main = Robolectric.buildActivity(ARMainActivity.class, opened).setup();
        // the system's location dialog it asked for is left unanswered
        shadowOf(main.get()).clearNextStartedActivities();
        click(main.get().findViewById(R.id.ib_base));
        return basePage(shadowOf(main.get()).getNextStartedActivity());
    }

    private static MenuActivity basePage(Intent intent) throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        TextView research = menu.findViewById(R.id.tv_level2);
        TestServer.await(() -> research.getText().length() > 0);
        return menu;
    }

    /** The research tree, once it has the levels the stand-in keeps (AllRDStatus) and shows its nodes. */
    private static ViewGroup researchTree(TechnologyTreeActivity tree) throws Exception {
        ViewGroup nodes = tree.findViewById(R.id.fl);
        TestServer.await(() -> nodes.getChildCount() > 1);
        return nodes;
    }

    /**
     * ButterKnife's click listeners take one click per frame (a static flag the main looper sets
     * back): idle the looper after each click.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baseManagerChoosesTheMainBaseAndRefusesAnUnaffordableUpgrade() throws Exception {
        BaseManagerActivity screen = open(BaseManagerActivity.class);
        RecyclerView cards = screen.findViewById(R.id.rv);
        TestServer.await(() -> cards.getAdapter().getItemCount() == 3);
        TestServer.await(() -> screen.findViewById(R.id.btn_set_main).isEnabled());

        click(screen.findViewById(R.id.btn_set_main));
        assertEquals(1, PlayerState.getInstance().gameConfig.mainBaseId);
        assertFalse(screen.findViewById(R.id.btn_set_main).isEnabled());
        assertEquals("当前主基地", ((Button) screen.findViewById(R.id.btn_set_main)).getText().toString());

        click(screen.findViewById(R.id.btn_upgrade));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.await(() -> PlayerState.getInstance().playerStats.oreLimit > 0);
        click(dialog.findViewById(R.id.btn_right));
        assertEquals("资源不足", ShadowToast.getTextOfLatestToast());

        // kept: after the camp's next load card 1 (the data file names card 2) is the main base
        basePage();
        BaseManagerActivity again = open(BaseManagerActivity.class);
        TextView effect = again.findViewById(R.id.tv_content);
        TestServer.await(() -> "效果:\n红矿采集效率+60%".contentEquals(effect.getText()));
        assertEquals("当前主基地", ((Button) again.findViewById(R.id.btn_set_main)).getText().toString());
    }

    @Test
    public void aBuildShowsTheBuiltBaseAtOnceAndTakesTheCrystalsTheDialogShows() throws Exception {
        MenuActivity base = basePageFromStart();
        click(base.findViewById(R.id.btn_base));
        BaseManagerActivity screen = started(base, BaseManagerActivity.class);
        RecyclerView cards = screen.findViewById(R.id.rv);
        TestServer.await(() -> cards.getAdapter().getItemCount() == 3);
        // card 4 is unbuilt, its 30 pieces and 150 of each crystal at hand
        cards.scrollToPosition(2);
        TestServer.await(() -> screen.findViewById(R.id.btn_build).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.btn_build));
        Dialog build = ShadowDialog.getLatestDialog();
        ViewGroup rows = build.findViewById(R.id.ll_content);
        TestServer.await(() -> rows.getChildCount() == 4);
        // each cost row reads what is at hand over what the build takes
        assertEquals("150/100", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getText().toString());
        click(build.findViewById(R.id.btn_right));
        TestServer.await(() -> !build.isShowing());

        // the panel shows the built card at once
        assertEquals("效果:\n基地攻击+20", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_upgrade).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_set_main).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_build).getVisibility());

        // the stand-in took the crystals too: the research building loads the 50 red left
        MineResources shown = PlayerState.getInstance().playerStats;
        assertEquals(50, shown.redCrystal);
        research();
        TestServer.await(() -> PlayerState.getInstance().playerStats != shown);
        assertEquals(50, PlayerState.getInstance().playerStats.redCrystal);
    }

    @Test
    public void aNewBaseManagerHasTheMainBaseColourChosen() throws Exception {
        // player 10003 has only the collector: it picks a colour, which is built and becomes the main base
        logIn("13800000003", "96e79218965eb72c92a549dd5a330112");
        BaseManagerActivity screen = open(BaseManagerActivity.class);
        RecyclerView cards = screen.findViewById(R.id.rv);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cl2) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cl2));
        TestServer.await(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(2, PlayerState.getInstance().gameConfig.mainBaseId);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void honorShopSellsForHonor() throws Exception {
        HonorShopActivity screen = open(HonorShopActivity.class);
        RecyclerView items = screen.findViewById(R.id.rv);
        TextView honor = screen.findViewById(R.id.tv_honor);
        TestServer.await(() -> items.getAdapter().getItemCount() == 2);
        int before = Integer.parseInt(honor.getText().toString());

        click(items.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        TestServer.await(() -> Integer.parseInt(honor.getText().toString()) == before - 100);
        assertEquals("护盾卡 x1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void battleTowerFightIsSimulatedAndPlayedBack() throws Exception {
        // player 10001's camp has 3200 aura, over the tower's 3000, and its base beats floor 4
        BattleSubBaseActivity screen = tower(4);
        click(screen.findViewById(R.id.btn_tower_attack));
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        List<String> won = shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("steps");
        assertEquals("W:A", won.get(won.size() - 1));

        // the stand-in keeps the floor won; floor 5 is too strong, so that fight is lost and not reported
        BattleSubBaseActivity again = tower(5);
        click(again.findViewById(R.id.btn_tower_attack));
        Intent fight = shadowOf(again).getNextStartedActivity();
        List<String> steps = fight.getStringArrayListExtra("steps");
        assertEquals("R:1", steps.get(0));
        assertEquals("W:B", steps.get(steps.size() - 1));

        FightActivity playback = Robolectric.buildActivity(FightActivity.class, fight).setup().get();
        click(playback.findViewById(R.id.btn_skip));
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).getVisibility());
    }

    /** The tower's building, opened from the app's start, once it shows the floor the stand-in keeps. */
    private BattleSubBaseActivity tower(int level) throws Exception {
        MenuActivity base = basePageFromStart();
        click(base.findViewById(R.id.btn5));
        BattleSubBaseActivity screen = started(base, BattleSubBaseActivity.class);
        TextView floor = screen.findViewById(R.id.tv_tower_level);
        TestServer.await(() -> floor.getText().toString().contains("第" + level + "层"));
        return screen;
    }

    @Test
    public void scoutLaunchesFindsBasesAndAttacksOne() throws Exception {
        ScoutSubBaseActivity screen = open(ScoutSubBaseActivity.class);
        TextView ready = screen.findViewById(R.id.tv_ready);
        TestServer.await(() -> "等待发射".contentEquals(ready.getText()));

        ViewGroup targets = launch(screen);
        int count = targets.getChildCount();

        click(targets.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_attack));
        TestServer.await(() -> targets.getChildCount() == count - 1);
        assertEquals(FightActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Launches the scout and waits for the bases it finds to show on the target map. */
    private static ViewGroup launch(ScoutSubBaseActivity screen) throws Exception {
        click(screen.findViewById(R.id.btn_launch));
        ViewGroup targets = screen.findViewById(R.id.fl_target_container);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return targets.getChildCount() > 0;
        });
        return targets;
    }

    /** Opens the equipment upgrade dialog and feeds it the crystals at the given share. */
    private static Dialog upgradeEquipment(Activity screen, int percent) throws Exception {
        click(screen.findViewById(R.id.btn_levelup));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        TestServer.await(() -> PlayerState.getInstance().playerStats.oreLimit > 0);
        ((SeekBar) upgrade.findViewById(R.id.seekBar)).setProgress(percent);
        click(upgrade.findViewById(R.id.btn_confirm));
        return upgrade;
    }

    @Test
    public void scoutUpgradesItsEquipmentAndAttacksEveryTargetAtOnce() throws Exception {
        // player 10001 has research 58 done: the scout building shows the one-key attack
        MenuActivity base = basePageFromStart();
        click(base.findViewById(R.id.btn3));
        ScoutSubBaseActivity screen = started(base, ScoutSubBaseActivity.class);
        TextView level = screen.findViewById(R.id.tv_eqm_level);
        TestServer.await(() -> "L1".contentEquals(level.getText()));

        // no crystals chosen sends nothing; a third of the yellow ones at hand (150, or 50 after a base
        // was built) takes level 1 (36 in) to 2
        Dialog upgrade = upgradeEquipment(screen, 0);
        assertTrue(upgrade.isShowing());
        ((SeekBar) upgrade.findViewById(R.id.seekBar)).setProgress(30);
        click(upgrade.findViewById(R.id.btn_confirm));
        TestServer.await(() -> "L2".contentEquals(level.getText()));

        ViewGroup targets = launch(screen);
        click(screen.findViewById(R.id.btn_one_key_attack));
        RecyclerView results = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        TestServer.await(() -> results.getAdapter().getItemCount() == 1 && targets.getChildCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("红方守卫", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // the fight is lost, and a lost fight brings nothing
        assertEquals("失败", ((TextView) row.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_props)).getText().toString());
    }

    @Test
    public void exploreSendsAMercenaryIntoEachSlotAndBuysTime() throws Exception {
        ExploreSubBaseActivity first = open(ExploreSubBaseActivity.class);
        TextView patrol = first.findViewById(R.id.tv_mission1);
        TestServer.await(() -> "巡逻".contentEquals(patrol.getText()));

        // slots 1 to 3 each send a free mercenary, for 2, 2 and 3 of the 8 hours
        int[] slots = {R.id.btn_mission1, R.id.btn_mission2, R.id.btn_mission3};
        for (int i = 0; i < 3; i++) {
            click(first.findViewById(slots[i]));
            TestServer.await(() -> {
                RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_mercenary);
                return list != null && list.findViewHolderForAdapterPosition(0) != null;
            });
            RecyclerView mercenaries = ShadowDialog.getLatestDialog().findViewById(R.id.rv_mercenary);
            click(mercenaries.findViewHolderForAdapterPosition(0).itemView);
            String count = (i + 1) + "/3";
            TestServer.await(() -> count.contentEquals(((TextView) first.findViewById(R.id.tv_running_count)).getText()));
        }

        // kept: opened again, all three are out, every slot reads 已派遣 and 1 hour is left
        ExploreSubBaseActivity screen = open(ExploreSubBaseActivity.class);
        TextView hours = screen.findViewById(R.id.tv_time_left);
        TestServer.await(() -> "3/3".contentEquals(((TextView) screen.findViewById(R.id.tv_running_count)).getText()));
        assertEquals("已派遣", ((TextView) screen.findViewById(R.id.tv_hour3)).getText().toString());
        assertEquals("1H", hours.getText().toString());

        click(screen.findViewById(R.id.btn_buy_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.await(() -> "2H".contentEquals(hours.getText()));

        // new missions for 10 diamonds
        int diamonds = UserProfile.getInstance().getDiamonds();
        click(screen.findViewById(R.id.btn_refresh_mission));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.await(() -> UserProfile.getInstance().getDiamonds() == diamonds - 10);
    }

    @Test
    public void researchChecksItemsUnlocksAndPrerequisites() throws Exception {
        ResearchSubBaseActivity screen = open(ResearchSubBaseActivity.class);
        TestServer.await(() -> !PlayerState.getInstance().inventoryList.isEmpty());

        // slot 1 is researching and player 10001 holds no speed-up item
        click(screen.findViewById(R.id.cl_research1));
        assertEquals("无加速道具", ShadowToast.getTextOfLatestToast());
        // loaded as the backpack loads it, the bag holds items 106 and 107, an hour and six off the 10 minutes left
        loadBag();
        click(screen.findViewById(R.id.cl_research1));
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        click(items.findViewHolderForAdapterPosition(0).itemView);
        // the slot's time is shown in tv_research1 (the ViewBinding's id)
        TextView slot = screen.findViewById(R.id.tv_research1);
        TestServer.await(() -> screen.getString(R.string.research_done).contentEquals(slot.getText()));
        // a finished slot is collected and freed
        click(screen.findViewById(R.id.cl_research1));
        TestServer.await(() -> PlayerState.getInstance().inventoryList.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_research_add1).getVisibility());

        click(screen.findViewById(R.id.btn_research));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        TechnologyTreeActivity tree = Robolectric.buildActivity(TechnologyTreeActivity.class, opened).setup().get();
        ViewGroup nodes = researchTree(tree);
        // the screen draws the connectors between the nodes, three strokes each
        View window = tree.getWindow().getDecorView();
        int[] strokes = {0};
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                strokes[0]++;
            }
        });
        assertTrue(strokes[0] >= 3);
        // the server's levels reach the bundled research table: research 2 is at level 1
        assertEquals(1, ResearchStore.getInstance().findResearch(2).level);
        // node 1 hangs under root 19, still at level 0
        click(nodes.getChildAt(1).findViewById(R.id.btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("前置研究未完成", ShadowToast.getTextOfLatestToast());
        // root 19 needs nothing in the bundled table: its research starts
        click(nodes.getChildAt(0).findViewById(R.id.btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.await(() -> shadowOf(tree).getResultCode() == Activity.RESULT_OK);

        // back on the research screen it takes slot 1; the bag's other item finishes its hour
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
        TestServer.await(() -> screen.findViewById(R.id.iv_research_add1).getVisibility() == View.INVISIBLE);
        click(screen.findViewById(R.id.cl_research1));
        items = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        click(items.findViewHolderForAdapterPosition(0).itemView);
        TestServer.await(() -> screen.getString(R.string.research_done).contentEquals(slot.getText()));
        click(screen.findViewById(R.id.cl_research1));
        TestServer.await(() -> PlayerState.getInstance().inventoryList.isEmpty());

        // the stand-in keeps research 19 at level 1: logged in afresh, node 1 under it starts
        logIn("13800000001", "e10adc3949ba59abbe56e057f20f883e");
        TechnologyTreeActivity again = open(TechnologyTreeActivity.class);
        click(researchTree(again).getChildAt(1).findViewById(R.id.btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.await(() -> shadowOf(again).getResultCode() == Activity.RESULT_OK);
    }

    /** The research building, opened from the base page. */
    private ResearchSubBaseActivity research() throws Exception {
        MenuActivity base = basePageFromStart();
        click(base.findViewById(R.id.btn2));
        return started(base, ResearchSubBaseActivity.class);
    }

    @Test
    public void synthesisRefusesARecipeShortOfOreAndCombinesTheCentredOne() throws Exception {
        // player 10003 has no research: synthesis stays locked
        logIn("13800000003", "96e79218965eb72c92a549dd5a330112");
        click(research().findViewById(R.id.btn_combine));
        assertEquals("研究【研究合成】解锁", ShadowToast.getTextOfLatestToast());
        // its screen's stock answer comes in before the next login empties the stock, not after
        TestServer.await(() -> PlayerState.getInstance().playerStats.oreLimit > 0);

        // player 10001, logging in next in the same run, has research 54 done
        logIn("13800000001", "e10adc3949ba59abbe56e057f20f883e");
        ResearchSubBaseActivity research = research();
        TestServer.await(() -> PlayerState.getInstance().playerStats.oreLimit > 0);
        // the 1亿 gold and 2000 red ore of recipe 1001 saved up
        UserProfile.getInstance().setGold(100000000L);
        PlayerState.getInstance().playerStats.redOre = 2000;
        click(research.findViewById(R.id.btn_combine));
        ResearchCombineActivity screen = Robolectric.buildActivity(ResearchCombineActivity.class,
                shadowOf(research).getNextStartedActivity()).setup().get();
        RecyclerView recipes = screen.findViewById(R.id.rv);
        CarouselLayoutManager carousel = (CarouselLayoutManager) recipes.getLayoutManager();

        // recipe 1002 takes yellow ore
        recipes.scrollToPosition(1);
        TestServer.await(() -> carousel.getCenterItemPosition() == 1);
        click(screen.findViewById(R.id.btn_combine));
        assertEquals("合成材料不足", ShadowToast.getTextOfLatestToast());

        recipes.scrollToPosition(0);
        TestServer.await(() -> carousel.getCenterItemPosition() == 0);
        click(screen.findViewById(R.id.btn_combine));
        TestServer.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, UserProfile.getInstance().getGold());
        assertEquals(0, PlayerState.getInstance().playerStats.redOre);
    }

    @Test
    public void defendDeploysIntoTheEmptySlotAndAsksForAnEnergyItem() throws Exception {
        DefendSubBaseActivity screen = open(DefendSubBaseActivity.class);
        RecyclerView slots = screen.findViewById(R.id.rv);
        TextView deployed = screen.findViewById(R.id.tv_deploy_count);
        TestServer.await(() -> "1/2".contentEquals(deployed.getText())
                && slots.findViewHolderForAdapterPosition(1) != null);

        click(slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn));
        TestServer.await(() -> {
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_mercenary);
            return list != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rv_mercenary);
        click(picker.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("2/2", deployed.getText().toString());

        // the bag holds no energy item until the backpack is loaded
        click(screen.findViewById(R.id.btn_energy));
        assertEquals("无可用道具", ShadowToast.getTextOfLatestToast());

        // from the loaded bag, one item 100 charges the equipment
        loadBag();
        click(screen.findViewById(R.id.btn_energy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        TestServer.await(() -> UserItemBag.getInstance().findEnergyItem().getCount() == 1);

        // equipment 4 feeds on blue crystals
        upgradeEquipment(screen, 100);
        TextView level = screen.findViewById(R.id.tv_eqm_level);
        TestServer.await(() -> !"L1".contentEquals(level.getText()));
        assertEquals(0, PlayerState.getInstance().playerStats.blueCrystal);
    }

    @Test
    public void subBaseListRaisesItsLimitLevelsAMercenaryUpGatesItsSkillAndFiresIt() throws Exception {
        ResearchSubBaseActivity research = open(ResearchSubBaseActivity.class);
        click(research.findViewById(R.id.btn_bar));
        SubBaseMercenarysActivity screen = Robolectric.buildActivity(SubBaseMercenarysActivity.class,
                shadowOf(research).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        TextView member = screen.findViewById(R.id.tv_member);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        int count = list.getAdapter().getItemCount();
        String limit = member.getText().toString().split("/")[1];
        click(screen.findViewById(R.id.btn_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.await(() -> (count + "/" + (Integer.parseInt(limit) + 1)).contentEquals(member.getText()));

        // the research department's class-6 mercenary comes first: grade 3 needs 100 experience
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Dialog detail = ShadowDialog.getLatestDialog();
        click(detail.findViewById(R.id.btn_levelup));
        assertEquals("无可用道具", ShadowToast.getTextOfLatestToast());
        loadBag();
        click(detail.findViewById(R.id.btn_levelup));
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        click(items.findViewHolderForAdapterPosition(0).itemView);
        TextView ability = detail.findViewById(R.id.tv_ability);
        TestServer.await(() -> "151".contentEquals(ability.getText()));

        click(detail.findViewById(R.id.rb2));
        TextView skill = detail.findViewById(R.id.tv_skill);
        TestServer.await(() -> "L1 强化攻击γ".contentEquals(skill.getText()));
        click(detail.findViewById(R.id.btn_skillup));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("未满足条件", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.btn_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestServer.await(() -> list.getAdapter().getItemCount() == count - 1);
    }

    @Test
    public void fightLogReplaysTheRecordedFightFromItsSeed() throws Exception {
        ActivityController<FightLogsActivity> page = Robolectric.buildActivity(FightLogsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FightLogsActivity.class)).setup();
        FightLogsActivity screen = page.get();
        RecyclerView logs = screen.findViewById(R.id.rv);
        TestServer.await(() -> logs.findViewHolderForAdapterPosition(0) != null);

        click(logs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_replay));
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent replay = shadowOf(screen).getNextStartedActivity();
        List<String> steps = replay.getStringArrayListExtra("steps");
        assertEquals(FightActivity.class.getName(), replay.getComponent().getClassName());
        // the first page has the fight screen read the winner the other way round
        assertTrue(replay.getBooleanExtra("inverse", false));
        assertEquals("W:", steps.get(steps.size() - 1).substring(0, 2));

        // a replay still pending when the page is left is dropped (the stand-in answers once it is gone)
        synchronized (TestServer.SERVER) {
            logs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_replay).performClick();
            page.pause().stop().destroy();
        }
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void managerAssignsOneAndRecruitsOneAndALegendButNotTenWithoutDiamonds() throws Exception {
        // player 10001 has research 49 done: once the tree has loaded the levels, the legend slots show
        researchTree(open(TechnologyTreeActivity.class));
        MercenaryManagerActivity manager = open(MercenaryManagerActivity.class);
        RecyclerView pool = manager.findViewById(R.id.rv);
        TestServer.await(() -> pool.findViewHolderForAdapterPosition(0) != null);
        int count = pool.getAdapter().getItemCount();
        GameConfig config = PlayerState.getInstance().gameConfig;
        int levels = config.exploreLevel + config.researchLevel + config.combatLevel + config.defenseLevel;
        click(pool.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign));
        TestServer.await(() -> pool.getAdapter().getItemCount() == count - 1);
        // the department it joined rose a level
        assertEquals(levels + 1, config.exploreLevel + config.researchLevel + config.combatLevel + config.defenseLevel);
        // assigning the rest: the stand-in's departments are full for both
        click(manager.findViewById(R.id.btn_assign));
        TestServer.await(() -> "部门佣兵已满，无法分配".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count - 1, pool.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, manager.findViewById(R.id.btn_assign).getVisibility());

        click(manager.findViewById(R.id.btn_recruit));
        RecruitMercenaryActivity screen = Robolectric.buildActivity(RecruitMercenaryActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        TextView energy = screen.findViewById(R.id.tv_energy);
        TestServer.await(() -> energy.getText().toString().endsWith("/100"));

        click(screen.findViewById(R.id.btn_gem2));
        assertEquals("钻石不足", ShadowToast.getTextOfLatestToast());

        // no ticket held: one recruit takes the 120 diamonds shown
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_gem_cost1)).getText().toString());
        int diamonds = UserProfile.getInstance().getDiamonds();
        click(screen.findViewById(R.id.btn_gem1));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_recruit) != null);
        assertEquals(diamonds - 120, UserProfile.getInstance().getDiamonds());

        // slot 1 has its 60 pieces, slot 2 not
        View legend1 = screen.findViewById(R.id.cl_lg1).findViewById(R.id.btn_lg);
        TestServer.await(() -> legend1.isEnabled());
        assertFalse(screen.findViewById(R.id.cl_lg2).findViewById(R.id.btn_lg).isEnabled());
        click(legend1);
        // the recruited legend shows and its slot is spent
        TestServer.await(() -> legend1.getVisibility() == View.INVISIBLE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The recruit screen, opened from the 基地 page's mercenary manager. */
    private RecruitMercenaryActivity recruitFromStart() throws Exception {
        MenuActivity base = basePageFromStart();
        click(base.findViewById(R.id.btn0));
        MercenaryManagerActivity manager = started(base, MercenaryManagerActivity.class);
        click(manager.findViewById(R.id.btn_recruit));
        return started(manager, RecruitMercenaryActivity.class);
    }

    @Test
    public void tenRecruitsSpendTenTicketsWhenHeld() throws Exception {
        // player 10002 holds 10 diamond tickets and 80 diamonds
        logIn("13800000002", "c33367701511b4f6020ec61ded352059");
        RecruitMercenaryActivity screen = recruitFromStart();
        TextView tickets = screen.findViewById(R.id.tv_gem_ticket);
        TestServer.await(() -> "10".contentEquals(tickets.getText()));
        click(screen.findViewById(R.id.btn_gem2));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fl) != null);
        assertEquals(80, UserProfile.getInstance().getDiamonds());
        assertEquals("0", tickets.getText().toString());

        RecruitMercenaryActivity again = open(RecruitMercenaryActivity.class);
        TextView left = again.findViewById(R.id.tv_gem_ticket);
        TestServer.await(() -> "0".contentEquals(left.getText()));
    }

    @Test
    public void anEnergyRecruitTakesTheHundredEnergyHeldAndASecondIsRefused() throws Exception {
        // player 10003 holds 100 recruit energy and no energy ticket
        logIn("13800000003", "96e79218965eb72c92a549dd5a330112");
        RecruitMercenaryActivity screen = recruitFromStart();
        TextView energy = screen.findViewById(R.id.tv_energy);
        TestServer.await(() -> "100/100".contentEquals(energy.getText()));
        click(screen.findViewById(R.id.btn_energy));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_recruit) != null);
        assertEquals("0/100", energy.getText().toString());
        // the dialog shows the hired one's class, at the energy cost
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_class)).getText().length() > 0);
        assertEquals("100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cost)).getText().toString());

        // the stand-in kept the 0 left: a second energy recruit is refused
        RecruitMercenaryActivity again = open(RecruitMercenaryActivity.class);
        TextView left = again.findViewById(R.id.tv_energy);
        TestServer.await(() -> "0/100".contentEquals(left.getText()));
        click(again.findViewById(R.id.btn_energy));
        assertEquals("招募能量不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenRecruitsShowInTheDialogsSlots() throws Exception {
        // a new player with 1380 diamonds bought (paid as ordered) and room for two more mercenaries
        UserProfile.getInstance().reset();
        AtomicReference<Object> answer = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-ten", "Ten", "", 1, 2, "device",
                a -> answer.set(a), new ErrorToastListener());
        TestServer.await(() -> answer.get() != null);
        UserProfile.getInstance().saveAccount((Account) answer.get());
        TestServer.SERVER.setProviderPays(true);
        for (String product : new String[] {"cn.zalsara.suibian.gem3", "cn.zalsara.suibian.gem2"}) {
            answer.set(null);
            ApiClient.getInstance().addRequest(new BuyProductRequest(product, "alipay", answer::set, null));
            TestServer.await(() -> answer.get() != null);
        }
        TestServer.SERVER.setProviderPays(false);
        for (int i = 0; i < 2; i++) {
            answer.set(null);
            ApiClient.getInstance().addRequest(new BuyLimitRequest(6, answer::set, new ErrorToastListener()));
            TestServer.await(() -> answer.get() != null);
        }
        answer.set(null);
        ApiClient.getInstance().fetchUserGain("gain", answer::set, new ErrorToastListener());
        TestServer.await(() -> answer.get() != null);

        RecruitMercenaryActivity screen = open(RecruitMercenaryActivity.class);
        click(screen.findViewById(R.id.btn_gem2));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fl) != null);
        ViewGroup slots = ShadowDialog.getLatestDialog().findViewById(R.id.fl);
        assertEquals(10, slots.getChildCount());
        for (int i = 0; i < 10; i++) {
            // each hired one's class letter in its slot
            assertTrue(((TextView) ((ViewGroup) slots.getChildAt(i)).getChildAt(3)).getText().length() > 0);
        }
        // the stand-in took the 1200 diamonds the screen asks
        int diamonds = ((ManorStats) answer.get()).getDiamondCount();
        answer.set(null);
        ApiClient.getInstance().fetchUserGain("gain", answer::set, new ErrorToastListener());
        TestServer.await(() -> answer.get() != null);
        assertEquals(diamonds - 1200, ((ManorStats) answer.get()).getDiamondCount());
    }

    @Test
    public void portalRaisesAPartThenLocksAPointAndCoolsDown() throws Exception {
        // player 10001 has research 38 to 42 done: the base page opens the portal on its first view
        MenuActivity base = basePageFromStart();
        assertTrue(base.findViewById(R.id.btn_portal).isEnabled());
        click(base.findViewById(R.id.btn_portal));
        BasePortalActivity screen = started(base, BasePortalActivity.class);
        // all five parts built and no cooldown: the map is offered
        View map = screen.findViewById(R.id.btn_map);
        TestServer.await(() -> map.getVisibility() == View.VISIBLE);

        // part 4 at level 1 needs research 41 above level 1
        raisePart(screen, R.id.cl4).dismiss();
        assertEquals("需要研究[L2 能量转移阵列]", ShadowToast.getTextOfLatestToast());
        // part 5 has 1400 of the 1500 diamonds for level 3 paid, and research 42 is at level 3
        raisePart(screen, R.id.cl5);
        TextView level = screen.findViewById(R.id.tv5);
        TestServer.await(() -> "L3".contentEquals(level.getText()));

        click(map);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        BasePortalMapActivity lock = Robolectric.buildActivity(BasePortalMapActivity.class, opened).setup().get();
        // the point is priced as the map opens, and again at a touch: 200 of each crystal this close
        assertEquals("200", ((TextView) lock.findViewById(R.id.tv_crystal_orange)).getText().toString());
        View mapView = lock.findViewById(R.id.map_view);
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("200", ((TextView) lock.findViewById(R.id.tv_crystal_orange)).getText().toString());
        click(lock.findViewById(R.id.btn_lock));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_golden));
        assertEquals("全模块L5解锁", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> PlayerState.getInstance().playerStats.oreLimit > 0);
        click(dialog.findViewById(R.id.btn_normal));
        TestServer.await(lock::isFinishing);

        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_cooling).getVisibility());
        BasePortalMapActivity again = Robolectric.buildActivity(BasePortalMapActivity.class, opened).setup().get();
        click(again.findViewById(R.id.btn_history));
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** Opens a portal part's dialog and offers all it can take. */
    private static Dialog raisePart(BasePortalActivity screen, int id) {
        click(screen.findViewById(id));
        Dialog part = ShadowDialog.getLatestDialog();
        ((SeekBar) part.findViewById(R.id.seekBar)).setProgress(100);
        click(part.findViewById(R.id.btn_confirm));
        return part;
    }
}
