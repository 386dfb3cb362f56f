/*
 * Shows the research base screen: it loads the base state from the server, stores the parsed stats
 * and the running research list in the shared PlayerState, and draws ore, crystal, smelting speed
 * and three research slots from that state. loadResearchData replaces the stored data, and
 * refreshView redraws everything from it, including after a research is finished here or sped up
 * through SpeedItemSelector and SpeedUpResultCallback. Tapping a slot finishes a completed
 * research, offers speed-up items, or opens the technology tree. Screens started with request code
 * 1 cause a reload when they return RESULT_OK.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.models.SynthesisRecipe;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.FinishProjectRequest;
import cn.zalsara.suibian.request.FinishSynthesisRequest;
import cn.zalsara.suibian.request.ResearchInfoRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.SelectItemDialog;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchSubBaseActivity extends BaseActivity {

    /**
     * The rating shown is the server's machining_value divided by ten, and one of its layers is
     * tinted gold or in the theme color depending on double machining.
     */
    @BindView(R.id.rb_speed)
    RatingBar mSpeedRatingBar;
    @BindView(R.id.tv_refine_count)
    TextView mRefineCountTextView;
    @BindView(R.id.tv_level)
    TextView mLevelTextView;

    /**
     * Progress bars, countdown texts, icons, add markers and reduce labels come in triples, one
     * per research slot. Slot 1 shows the first entry of PlayerState.inventoryList, slot 2 the
     * second and slot 3 the third.
     */
    @BindView(R.id.pb_research_progress1)
    ProgressBar mResearchProgressBar1;
    @BindView(R.id.pb_research_progress2)
    ProgressBar mResearchProgressBar2;
    @BindView(R.id.pb_research_progress3)
    ProgressBar mResearchProgressBar3;

    @BindView(R.id.tv_research_countdown1)
    TextView mResearchTextView1;
    @BindView(R.id.tv_research_countdown2)
    TextView mResearchTextView2;
    @BindView(R.id.tv_research_countdown3)
    TextView mResearchTextView3;

    @BindView(R.id.iv_research1)
    ImageView mResearchImageView1;
    @BindView(R.id.iv_research2)
    ImageView mResearchImageView2;
    @BindView(R.id.iv_research3)
    ImageView mResearchImageView3;

    /**
     * An add marker is visible only while its slot has no research item.
     */
    @BindView(R.id.iv_add1)
    ImageView mAddImageView1;
    @BindView(R.id.iv_add2)
    ImageView mAddImageView2;
    @BindView(R.id.iv_add3)
    ImageView mAddImageView3;

    @BindView(R.id.cl_research1)
    ConstraintLayout mResearchLayout1;
    @BindView(R.id.cl_research2)
    ConstraintLayout mResearchLayout2;
    @BindView(R.id.cl_research3)
    ConstraintLayout mResearchLayout3;

    @BindView(R.id.lottie_anim_ore)
    LottieAnimationView mOreAnimationView;

    @BindView(R.id.lottie_anim_refine)
    LottieAnimationView mRefineAnimationView;

    /**
     * Each reduce label shows the item's accelerateValue as a percentage and is hidden when that
     * value is zero or less.
     */
    @BindView(R.id.tv_reduce1)
    TextView mReduceTextView1;
    @BindView(R.id.tv_reduce2)
    TextView mReduceTextView2;
    @BindView(R.id.tv_reduce3)
    TextView mReduceTextView3;

    /**
     * Both top layouts and the three slot layouts start at alpha 0 in onCreate and are faded in
     * after a successful load.
     */
    @BindView(R.id.cl_top)
    ConstraintLayout mLayout1;
    @BindView(R.id.cl_top2)
    ConstraintLayout mLayout2;

    // Crystal Area
    @BindView(R.id.iv_red_crystal)
    ImageView mRedCrystalImageView;
    @BindView(R.id.iv_yellow_crystal)
    ImageView mYellowCrystalImageView;
    @BindView(R.id.iv_blue_crystal)
    ImageView mBlueCrystalImageView;

    @BindView(R.id.tv_red_crystal_name)
    TextView mRedCrystalTextView;
    @BindView(R.id.tv_yellow_crystal_name)
    TextView mYellowCrystalTextView;
    @BindView(R.id.tv_blue_crystal_name)
    TextView mBlueCrystalTextView;

    @BindView(R.id.pb_red_crystal)
    ProgressBar mRedCrystalProgressBar;
    @BindView(R.id.pb_yellow_crystal)
    ProgressBar mYellowCrystalProgressBar;
    @BindView(R.id.pb_blue_crystal)
    ProgressBar mBlueCrystalProgressBar;

    // Ore Area
    @BindView(R.id.tv_red_ore)
    TextView mRedOreTextView;
    @BindView(R.id.tv_yellow_ore)
    TextView mYellowOreTextView;
    @BindView(R.id.tv_blue_ore)
    TextView mBlueOreTextView;

    @BindView(R.id.pb_red_ore)
    ProgressBar mRedOreProgressBar;
    @BindView(R.id.pb_yellow_ore)
    ProgressBar mYellowOreProgressBar;
    @BindView(R.id.pb_blue_ore)
    ProgressBar mBlueOreProgressBar;

    @BindView(R.id.tv_member_count)
    TextView mMemberCountTextView;

    @BindView(R.id.tv_mine_count)
    TextView mMineCountTextView;

    /**
     * Both are set only from the server response in loadResearchData. refreshView shows them as
     * plain numbers, so they read 0 until the first load succeeds.
     */
    private int departmentLevel, memberCount;
    /**
     * When true, the ore area shows each color's daily gain instead of the current amount over the
     * ore limit. The ore switch button toggles it.
     */
    private boolean campMode = false;
    /**
     * When true, the crystal area shows the orange, green and purple crystals in place of red,
     * yellow and blue. The crystal switch button toggles it.
     */
    private boolean useAltCrystal = false;

    /**
     * The finish and speed-up requests share this listener, and each of them shows the loading
     * dialog first. A failed request therefore also closes that dialog after ErrorToastListener's
     * own handling.
     */
    ErrorToastListener errorListener = new ErrorToastListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };

    /**
     * Finishes a synthesis recipe on the server; onResearchClick sends research ids of 1000 or
     * above here. On success it drops the item from the shared list and redraws, so the freed slot
     * shows its add marker. Unlike completeResearchItem, it changes no research level. The done
     * animation is skipped when the activity is already finishing.
     */
    private void requestCompleteResearch(final ResearchItem item) {
        ApiClient.getInstance().addRequest(new FinishSynthesisRequest(item.researchId,
            new Response.Listener<RewardBundle>() {
                @Override
                public void onResponse(RewardBundle response) {
                    LoadingDialog.getInstance().dismiss();
                    PlayerState.getInstance().inventoryList.remove(item);
                    refreshView();
                    if (!isFinishing()) {
                        new LottieAnimationDialog(ResearchSubBaseActivity.this,
                            "anim_research_done.json");
                    }
                }
            }, errorListener
        ));
    }

    /**
     * Runs after every successful load. The alpha check lets the fade play only while the top
     * layout is not fully opaque, so later reloads leave already visible layouts alone.
     */
    private void fadeInLayouts() {
        if (mLayout1.getAlpha() == 1.0f) {
            // Already shown
            return;
        }
        UiUtils.fadeIn(mLayout1, 0);
        UiUtils.fadeIn(mLayout2, 0);
        UiUtils.fadeIn(mResearchLayout1, 200);
        UiUtils.fadeIn(mResearchLayout2, 200);
        UiUtils.fadeIn(mResearchLayout3, 200);
    }

    /**
     * Fetches the research base state and rebuilds the shared state in a fixed order: stats and
     * department level first, then the research list, and only then refreshView, which reads both.
     * Parse errors are logged and shown as a long toast. Network errors go to a plain
     * ErrorToastListener, since this request shows no loading dialog.
     */
    private void loadResearchData() {
        ApiClient.getInstance().addRequest(new ResearchInfoRequest(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            departmentLevel = response.getInt("department_level");
                            memberCount = response.getInt("member_num");

                            MineResources stats = MineResources.parse(response);
                            PlayerState.getInstance().playerStats = stats;
                            // The department level is also copied into the shared game config, so
                            // it carries the new value too.
                            PlayerState.getInstance().gameConfig.departmentLevel = departmentLevel;

                            JSONArray jsonArray = response.getJSONArray("research_items");
                            // Clearing before refilling means items the server no longer reports
                            // disappear and repeated loads do not duplicate entries.
                            PlayerState.getInstance().inventoryList.clear();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                ResearchItem item = ResearchItem.parse(jsonArray.getJSONObject(i));
                                PlayerState.getInstance().inventoryList.add(item);
                            }
                            refreshView();

                            // Smelt Speed
                            boolean doubleMachining = response.getBoolean("double_machining");
                            // Integer division drops the remainder, so a machining_value of 35
                            // gives a rating of 3.
                            int smeltBoost = response.getInt("machining_value") / 10;
                            LayerDrawable layersDrawable = (LayerDrawable) mSpeedRatingBar.getProgressDrawable();

                            int fontColor, startFrame, endFrame;
                            // Double machining uses gold text and tint and limits the refine
                            // animation to frames 61 to 90. Otherwise it uses the theme color and
                            // frames 0 to 60.
                            if (doubleMachining) {
                                fontColor = ContextCompat.getColor(ResearchSubBaseActivity.this, R.color.camp_gold);
                                startFrame = 61;
                                endFrame = 90;
                                mRefineCountTextView.setTextColor(fontColor);
                                UiUtils.tintDrawable(layersDrawable.getDrawable(
                                        2), fontColor);
                            } else {
                                fontColor = ContextCompat.getColor(ResearchSubBaseActivity.this, R.color.theme_primary);
                                startFrame = 0;
                                endFrame = 60;
                                mRefineCountTextView.setTextColor(fontColor);
                                UiUtils.tintDrawable(layersDrawable.getDrawable(
                                        2), fontColor);
                            }

                            mSpeedRatingBar.setRating(smeltBoost);

                            // The ore animation starts only when newCategoryCount is above zero.
                            // The refine animation starts only when oreSmeltSpeed is above zero,
                            // and then plays the frame range chosen above.
                            if (stats.newCategoryCount > 0) {
                                mOreAnimationView.playAnimation();
                            }

                            if (stats.oreSmeltSpeed > 0) {
                                mRefineAnimationView.setMinAndMaxFrame(startFrame, endFrame);
                                mRefineAnimationView.playAnimation();
                            }

                            // Animation to show layouts...
                            fadeInLayouts();
                        } catch (JSONException e) {
                            // An exception stops the handler partway. Values parsed before the
                            // failing key are already stored, but refreshView, the animations and
                            // the fade-in may be skipped, so after a failed first load the layouts
                            // stay invisible.
                            e.printStackTrace();
                            Toast.makeText(ResearchSubBaseActivity.this, "解析错误",
                                Toast.LENGTH_LONG).show();
                        }
                    }
                }, new ErrorToastListener())
        );
    }

    /**
     * Finishes a technology on the server; onResearchClick sends ids below 1000 here. On success
     * it sets the matching game-config flag for ids 18, 20 and 21, and raises the stored level in
     * ResearchStore to the item's level plus one. It then removes the item from the shared list
     * and redraws.
     */
    private void completeResearchItem(final ResearchItem item) {
        ApiClient.getInstance().addRequest(new FinishProjectRequest(item.researchId,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoadingDialog.getInstance().dismiss();

                    int id = item.researchId;
                    // Each flag only moves from 0 to 1; a flag that already holds any other value
                    // is left as it is.
                    if (id == 18) {
                        if (PlayerState.getInstance().gameConfig.researchFlag18 == 0) {
                            PlayerState.getInstance().gameConfig.researchFlag18 = 1;
                        }
                    } else if (id == 20) {
                        if (PlayerState.getInstance().gameConfig.researchFlag20 == 0) {
                            PlayerState.getInstance().gameConfig.researchFlag20 = 1;
                        }
                    } else if (id == 21) {
                        if (PlayerState.getInstance().gameConfig.researchFlag21 == 0) {
                            PlayerState.getInstance().gameConfig.researchFlag21 = 1;
                        }
                    }

                    // This check repeats the caller's rule, so a synthesis id never touches
                    // ResearchStore levels. For example, finishing a level-2 technology stores
                    // level 3.
                    if (item.researchId < 1000) {
                        ResearchStore.getInstance().updateLevel(item.researchId, item.level + 1);
                    }

                    PlayerState.getInstance().inventoryList.remove(item);
                    refreshView();

                    if (!isFinishing()) {
                        new LottieAnimationDialog(ResearchSubBaseActivity.this,
                            "anim_research_done.json");
                    }
                }
            }, errorListener
        ));
    }

    /**
     * Reads the three counts from the shared stats and swaps in the alternate color set when
     * useAltCrystal is on. All three texts and bars use crystalLimit as their maximum.
     */
    private void updateCrystalViews() {
        MineResources stats = PlayerState.getInstance().playerStats;
        int red = stats.redCrystal;
        int yellow = stats.yellowCrystal;
        int blue = stats.blueCrystal;

        int redResId, yellowResId, blueResId;
        if (useAltCrystal) {
            redResId = R.drawable.icon_crystal_orange;
            yellowResId = R.drawable.icon_crystal_green;
            blueResId = R.drawable.icon_crystal_purple;
            red = stats.orangeCrystal;
            yellow = stats.greenCrystal;
            blue = stats.purpleCrystal;
        } else {
            redResId = R.drawable.icon_crystal_red;
            yellowResId = R.drawable.icon_crystal_yellow;
            blueResId = R.drawable.icon_crystal_blue;
        }

        mRedCrystalImageView.setImageResource(redResId);
        mYellowCrystalImageView.setImageResource(yellowResId);
        mBlueCrystalImageView.setImageResource(blueResId);

        mRedCrystalTextView.setText(getString(R.string.divide, red, stats.crystalLimit));
        mYellowCrystalTextView.setText(getString(R.string.divide, yellow, stats.crystalLimit));
        mBlueCrystalTextView.setText(getString(R.string.divide, blue, stats.crystalLimit));

        // Skipped when the limit is 0 to avoid dividing by zero, so the bars keep their previous
        // progress. Integer math rounds down, so 45 crystals against a limit of 60 gives 45 * 100
        // / 60 = 75 percent.
        if (stats.crystalLimit != 0) {
            UiUtils.animateProgress(mRedCrystalProgressBar, red * 100 / stats.crystalLimit);
            UiUtils.animateProgress(mYellowCrystalProgressBar, yellow * 100 / stats.crystalLimit);
            UiUtils.animateProgress(mBlueCrystalProgressBar, blue * 100 / stats.crystalLimit);
        }
    }

    /**
     * Only the three ore texts are rewritten here. The ore progress bars are set in refreshView
     * and keep showing amount over limit in both modes.
     */
    private void updateOreViews() {
        MineResources stats = PlayerState.getInstance().playerStats;
        if (campMode) {
            mRedOreTextView.setText(getString(R.string.camp_reward_daily, String.valueOf(stats.redOreGain)));
            mYellowOreTextView.setText(getString(R.string.camp_reward_daily, String.valueOf(stats.yellowOreGain)));
            mBlueOreTextView.setText(getString(R.string.camp_reward_daily, String.valueOf(stats.blueOreGain)));
        } else {
            mRedOreTextView.setText(getString(R.string.divide, stats.redOre, stats.oreLimit));
            mYellowOreTextView.setText(getString(R.string.divide, stats.yellowOre, stats.oreLimit));
            mBlueOreTextView.setText(getString(R.string.divide, stats.blueOre, stats.oreLimit));
        }
    }

    /**
     * Fills one research slot from an item, or hides everything but the add marker when the item
     * is null. The icon is looked up by the name "research" plus the id, so id 12 uses research12.
     */
    private void bindResearchSlot(ResearchItem item, ImageView iconView,
                                  ProgressBar progressBar, TextView efficiencyView, TextView reduceView, ImageView addView) {
        if (item != null) {
            iconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            efficiencyView.setVisibility(View.VISIBLE);

            int iconResId = UiUtils.getDrawableId("research" + item.researchId);
            iconView.setImageResource(iconResId);

            // A remaining time of zero or less counts as done: the bar is full and the text says
            // so. onResearchClick checks the same condition before finishing the item.
            if (item.surplusTime <= 0) {
                progressBar.setProgress(100);
                efficiencyView.setText(getString(R.string.research_done));
            } else {
                // Ids below 1000 are technologies, the others are synthesis recipes
                if (item.researchId < 1000) {
                    ResearchItem res = ResearchStore.getInstance().findResearchAtLevel(item.researchId,
                        item.level);
                    if (res != null) {
                        // getDiscountedCost is treated as hours. A cost of 2 gives 7200 seconds,
                        // and with 1800 seconds left the ratio is 0.75, so the bar shows 75. If
                        // the store has no entry for this id and level, the bar keeps its previous
                        // value.
                        double totalInSecond = res.getDiscountedCost() * 60.0f * 60.0f;
                        double ratio = 1.0 - (double) item.surplusTime / totalInSecond;
                        progressBar.setProgress((int) (ratio * 100));
                    }
                } else {
                    SynthesisRecipe res = SynthesisRecipe.fromId(item.researchId);
                    if (res != null) {
                        // For synthesis recipes, the recipe's level is used as the duration in
                        // hours, so level 3 means 10800 seconds in total.
                        double totalInSecond = res.level * 60 * 60;
                        double ratio = 1.0 - (double) item.surplusTime / totalInSecond;
                        progressBar.setProgress((int) (ratio * 100));
                    }
                }

                // surplusTime is in seconds and is passed on as whole minutes, so 119 seconds
                // become 1.
                efficiencyView.setText(UiUtils.formatDuration(item.surplusTime / 60));
            }
            // Show reduce ratio
            if (item.accelerateValue > 0) {
                reduceView.setVisibility(View.VISIBLE);
                reduceView.setText(getString(R.string.percentage, item.accelerateValue));
            } else {
                reduceView.setVisibility(View.INVISIBLE);
            }

            addView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            efficiencyView.setVisibility(View.INVISIBLE);
            reduceView.setVisibility(View.INVISIBLE);
            addView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update views
     */
    final void refreshView() {
        // Redraws the whole screen from departmentLevel, memberCount and PlayerState. playerStats
        // must already be set, since its fields are read without a null check.
        mLevelTextView.setText(String.valueOf(departmentLevel));
        mMemberCountTextView.setText(String.valueOf(memberCount));

        updateOreViews();

        MineResources stats = PlayerState.getInstance().playerStats;
        // Ore bars follow the same rule as the crystal bars. They are skipped at a limit of 0;
        // otherwise each shows amount times 100 divided by the limit, rounded down.
        if (stats.oreLimit != 0) {
            UiUtils.animateProgress(mRedOreProgressBar, stats.redOre * 100 / stats.oreLimit);
            UiUtils.animateProgress(mYellowOreProgressBar, stats.yellowOre * 100 / stats.oreLimit);
            UiUtils.animateProgress(mBlueOreProgressBar, stats.blueOre * 100 / stats.oreLimit);
        }
        mMineCountTextView.setText(getString(R.string.divide, stats.newCategoryCount, stats.newCategoryLimit));

        updateCrystalViews();

        mRefineCountTextView.setText(getString(R.string.camp_reward_daily, String.valueOf(stats.oreSmeltSpeed)));

        // Only the first three entries of the shared list are shown. A shorter list leaves the
        // remaining slots empty with their add markers.
        List<ResearchItem> research = PlayerState.getInstance().inventoryList;
        ResearchItem item1 = (research.size() > 0) ? research.get(0) : null;
        bindResearchSlot(item1, mResearchImageView1, mResearchProgressBar1, mResearchTextView1, mReduceTextView1,
                mAddImageView1);

        ResearchItem item2 = (research.size() > 1) ? research.get(1) : null;
        bindResearchSlot(item2, mResearchImageView2, mResearchProgressBar2,
                mResearchTextView2, mReduceTextView2, mAddImageView2);

        ResearchItem item3 = (research.size() > 2) ? research.get(2) : null;
        bindResearchSlot(item3, mResearchImageView3, mResearchProgressBar3,
                mResearchTextView3, mReduceTextView3, mAddImageView3);
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @OnClick(R.id.btn_faq)
    void faqClick() {
        WebActivity.start(this, "https://act.help.example:442/html/2018/base/index1.shtml");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used for both the technology tree and the combine screen. An OK result
        // from either reloads everything from the server; any other result leaves the screen as it
        // is.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            loadResearchData();
        }
    }

    @OnClick(R.id.btn_bar)
    void onBarClick() {
        SubBaseMercenarysActivity.start(this, 2);
    }

    @OnClick(R.id.btn_combine)
    void onCombineClick() {
        // Combining stays locked while research 54 in ResearchStore is at level 0. The combine
        // screen's result comes back in onActivityResult under request code 1.
        if (ResearchStore.getInstance().findResearch(54).level ==
                0) {
            Toast.makeText(this, "研究【研究合成】解锁", Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(new Intent(this, ResearchCombineActivity.class), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_base_research);
        ButterKnife.bind(this);

        // Starting at alpha 0 keeps the content hidden until the first load succeeds and
        // fadeInLayouts runs. fadeInLayouts also relies on this start value to tell that the fade
        // has not yet played.
        mLayout1.setAlpha(0);
        mLayout2.setAlpha(0);
        mResearchLayout1.setAlpha(0);
        mResearchLayout2.setAlpha(0);
        mResearchLayout3.setAlpha(0);

        // Refresh data from server
        loadResearchData();
    }

    @OnClick(R.id.btn_swith_crystal)
    void onCrystalClick() {
        // Only the crystal area is redrawn, from the stats already held; no request is sent.
        useAltCrystal = !useAltCrystal;
        updateCrystalViews();
    }

    @OnClick(R.id.cl1)
    void onOreClick() {
        startActivity(new Intent(this, MineActivity.class));
    }

    @OnClick(R.id.btn_swith_ore)
    void onOreSwitchClick() {
        // Toggle the state
        campMode = !campMode;
        // Only the ore texts change, and no request is sent.
        updateOreViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mOreAnimationView.pauseAnimation();
        mRefineAnimationView.pauseAnimation();
    }

    @OnClick({R.id.cl_research1, R.id.cl_research2, R.id.cl_research3})
    void onResearchClick(View v) {
        // cl_research1 has no case, so it keeps the default index 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.cl_research2:
                index = 1;
                break;
            case R.id.cl_research3:
                index = 2;
                break;
        }

        String msg = null;
        List<ResearchItem> research = PlayerState.getInstance().inventoryList;
        // A filled slot whose time is up is finished through one of two endpoints, chosen by id.
        // Ids below 1000 go to completeResearchItem, and 1000 and above go to
        // requestCompleteResearch. Both close the loading dialog shown here, on success through
        // their listener and on failure through errorListener.
        if (index < research.size()) {
            // A research occupies this slot.
            ResearchItem item = research.get(index);
            if (item.surplusTime <= 0) {
                // Already completed
                LoadingDialog.getInstance().show(this);
                if (item.researchId < 1000) {
                    completeResearchItem(item);
                } else {
                    // This is synthesis research, use different API
                    requestCompleteResearch(item);
                }
            } else {
                // A running item opens the speed-up picker when the bag returns a list. A null
                // list shows a toast instead of the dialog.
                List<Product> items106To109 = UserItemBag.getInstance()
                        .getItems106To109Plus();
                if (items106To109 != null) {
                    // Let the user pick a speed-up item
                    new SelectItemDialog(this, items106To109, new SpeedItemSelector(this, item));
                } else {
                    msg = "无加速道具";
                }
            }
        } else {
            // Empty slot. See if user has unlocked it.
            boolean noAccess = (index != 0) &&
                    !(index == 1 && UserProfile.getInstance().isPremium()) &&
                    !(index == 2 && UserProfile.getInstance().isVipActive() && UserProfile.getInstance().isPremiumActive());
            // Slot index 0 is always open, index 1 needs isPremium, and index 2 needs both
            // isVipActive and isPremiumActive. A locked slot only shows a toast; an open one opens
            // the technology tree, as the research button does.
            if (noAccess) {
                msg = "购买月卡解锁1个研究位置";
            } else {
                // Start research a new technology
                onTechTreeClick();
            }
        }
        // msg stays null on every path that started a request, a dialog or a new screen, so the
        // toast appears only for the two blocked cases.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PlayerState.getInstance().playerStats.newCategoryCount > 0) {
            if (mOreAnimationView.isAnimating()) {
                mOreAnimationView.playAnimation();
            }
        }

        if (PlayerState.getInstance().playerStats.oreSmeltSpeed > 0) {
            if (mRefineAnimationView.isAnimating()) {
                mRefineAnimationView.playAnimation();
            }
        }
    }

    /**
     * Opens the technology tree with request code 1, so an OK result reloads the research data in
     * onActivityResult.
     */
    @OnClick(R.id.btn_research)
    void onTechTreeClick() {
        // Start research a new technology
        startActivityForResult(new Intent(this, TechnologyTreeActivity.class), 1);
    }
}
