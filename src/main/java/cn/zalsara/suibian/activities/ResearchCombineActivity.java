/*
 * Shows the synthesis recipes unlocked by a research level in a horizontal zooming carousel, and
 * lets the player combine the centred one. setupCarousel fills recipes once in onCreate; centring
 * an item calls showMaterials, which draws the cost rows and sets selectedIndex and combinable,
 * the state that combineClick and switchClick read. switchClick flips the panel between that cost
 * view and showResult's output view, keyed on the title text. combineClick sends the selected
 * recipe id to the server and, on success, deducts the displayed costs from local balances and
 * finishes with RESULT_OK.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.SynthesisRecipe;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.SynthesisProjectRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.CombineAdapter;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResearchCombineActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll)
    LinearLayout mRequireLayout;

    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    private CombineAdapter adapter;

    /**
     * Filled only in setupCarousel, in carousel order, so an adapter position is also an index
     * into this list; empty when the research level is below 1.
     */
    private List<SynthesisRecipe> recipes = new ArrayList();
    /**
     * Built at the end of setupCarousel and used by addRequireRow for success rates, so it must
     * exist before showResult first runs.
     */
    private DecimalFormat decimalFormat;
    /**
     * Set only by showMaterials; showResult leaves it alone, so switching views keeps the same
     * recipe, and combineClick sends the recipe at this index.
     */
    private int selectedIndex;
    /**
     * Stays false until the first showMaterials call, so a combine tap before any item has been
     * centred only shows the shortage toast.
     */
    private boolean combinable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_combine);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because it uses the bound RecyclerView and, through
        // showMaterials, the bound title and row layout.
        setupCarousel();
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @OnClick(R.id.btn_combine)
    void combineClick() {
        // combinable reflects the balances as they were at the last showMaterials call; they are
        // not checked again here.
        if (combinable) {
            final SynthesisRecipe recipe = recipes.get(selectedIndex);
            // The dialog is dismissed in both the success and the error listener, so either
            // outcome of the request closes it.
            LoadingDialog.getInstance().show(this);
            ApiClient.getInstance().addRequest(new SynthesisProjectRequest(String.valueOf(recipe.recipeId),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoadingDialog.getInstance().dismiss();
                            // Local balances are reduced only after the server accepts, using the
                            // same fields and zero checks that showMaterials used to display the
                            // cost. The gold cost is taken from the value read by getGold,
                            // which is the same value shown in the gold row.
                            MineResources resources = PlayerState.getInstance().playerStats;
                            UserProfile.getInstance().setGold(
                                    UserProfile.getInstance().getGold() - recipe.goldCost);
                            if (recipe.batchSize > 0)
                                resources.redOre -= recipe.batchSize;
                            if (recipe.maxCount > 0)
                                resources.yellowOre -= recipe.maxCount;
                            if (recipe.extraCost > 0)
                                resources.blueOre -= recipe.extraCost;
                            if (recipe.inputA > 0)
                                resources.redCrystal -= recipe.inputA;
                            if (recipe.inputB > 0)
                                resources.yellowCrystal -= recipe.inputB;
                            if (recipe.inputC > 0)
                                resources.blueCrystal -= recipe.inputC;

                            // The balances are already reduced when RESULT_OK is delivered to the
                            // launching activity.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }, new ErrorToastListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Runs the base listener's error handling first, then closes the dialog; local
                    // balances stay unchanged on failure.
                    super.onErrorResponse(error);
                    LoadingDialog.getInstance().dismiss();
                }
            }));
        } else {
            // Reached when the last materials view counted a shortfall, or when no item has been
            // centred yet.
            Toast.makeText(this, "合成材料不足", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_switch)
    void switchClick() {
        // Guards the recipes.get calls below, which would throw IndexOutOfBoundsException when the
        // research level unlocked nothing.
        if (recipes.isEmpty()) {
            return;
        }
        // The title text is the only record of which view is showing: the materials title switches
        // to results, any other title switches back to materials.
        if (mTitleTextView.getText().equals("合成材料")) {
            showResult(selectedIndex);
        } else {
            showMaterials(selectedIndex);
        }
    }

    private void setupCarousel() {
        // Each level adds a fixed block of ids on top of the lower ones: level 1 gives 1001 to
        // 1006 (6 recipes), levels 2, 3, 4 and 5 add three each (9, 12, 15, 18), and level 6 or
        // higher adds 1019 (19); level 0 leaves the list empty.
        int level = ResearchStore.getInstance().findResearch(54).level;
        if (level >= 1) {
            recipes.add(SynthesisRecipe.fromId(1001));
            recipes.add(SynthesisRecipe.fromId(1002));
            recipes.add(SynthesisRecipe.fromId(1003));
            recipes.add(SynthesisRecipe.fromId(1004));
            recipes.add(SynthesisRecipe.fromId(1005));
            recipes.add(SynthesisRecipe.fromId(1006));
        }
        if (level >= 2) {
            recipes.add(SynthesisRecipe.fromId(1007));
            recipes.add(SynthesisRecipe.fromId(1008));
            recipes.add(SynthesisRecipe.fromId(1009));
        }
        if (level >= 3) {
            recipes.add(SynthesisRecipe.fromId(1010));
            recipes.add(SynthesisRecipe.fromId(1011));
            recipes.add(SynthesisRecipe.fromId(1012));
        }
        if (level >= 4) {
            recipes.add(SynthesisRecipe.fromId(1013));
            recipes.add(SynthesisRecipe.fromId(1014));
            recipes.add(SynthesisRecipe.fromId(1015));
        }
        if (level >= 5) {
            recipes.add(SynthesisRecipe.fromId(1016));
            recipes.add(SynthesisRecipe.fromId(1017));
            recipes.add(SynthesisRecipe.fromId(1018));
        }
        if (level >= 6) {
            recipes.add(SynthesisRecipe.fromId(1019));
        }

        // The adapter gets the same list, so adapter positions line up with recipes indexes.
        adapter = new CombineAdapter(recipes);

        // horizontal, not reversed
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(0, false);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new CenterScrollListener());
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int centerItemPosition) {
                // -1 means no item is centred; passing it on would make recipes.get throw.
                if (centerItemPosition == -1) {
                    return;
                }
                showMaterials(centerItemPosition);
            }
        });
        // "#.##" with RoundingMode.DOWN truncates to at most two decimals and drops trailing
        // zeros: 12.349 becomes 12.34 and 50.0 becomes 50.
        decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    private void showMaterials(int index) {
        mTitleTextView.setText("合成材料");
        selectedIndex = index;
        SynthesisRecipe recipe = recipes.get(index);
        MineResources resources = PlayerState.getInstance().playerStats;
        // Clearing first keeps rows from the previous recipe or view from piling up.
        mRequireLayout.removeAllViews();

        // Reset on every call, so combinable always reflects only the recipe just shown.
        combinable = true;
        int require = 0;
        // Each addStatRow call appends a row comparing a balance with its cost and returns an int
        // that is summed into require; the gold row is always added, the others only when that
        // cost is above zero.
        require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.ic_gold, "金币", UserProfile.getInstance().getGold(), recipe.goldCost);
        if (recipe.batchSize > 0)
            require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.icon_ore_red, "红矿", resources.redOre, recipe.batchSize);
        if (recipe.maxCount > 0)
            require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.icon_ore_yellow, "黄矿", resources.yellowOre, recipe.maxCount);
        if (recipe.extraCost > 0)
            require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.icon_ore_blue, "蓝矿", resources.blueOre, recipe.extraCost);
        if (recipe.inputA > 0)
            require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.icon_crystal_red, "红结晶", resources.redCrystal, recipe.inputA);
        if (recipe.inputB > 0)
            require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.icon_crystal_yellow, "黄结晶", resources.yellowCrystal, recipe.inputB);
        if (recipe.inputC > 0)
            require += UiUtils.addStatRow(this, mRequireLayout, R.drawable.icon_crystal_blue, "蓝结晶", resources.blueCrystal, recipe.inputC);

        // any row reporting a shortfall disables combining
        if (require > 0)
            combinable = false;
    }

    private void showResult(int index) {
        mTitleTextView.setText("合成结果");
        SynthesisRecipe recipe = recipes.get(index);
        mRequireLayout.removeAllViews();

        // One row per output above zero, in a fixed order; each row repeats the recipe's single
        // successRate, so a recipe with three outputs shows the same percentage three times.
        if (recipe.outputCount > 0)
            addRequireRow(this, mRequireLayout, R.drawable.icon_crystal_red, "红结晶", recipe.outputCount, recipe.successRate);
        if (recipe.outputA > 0)
            addRequireRow(this, mRequireLayout, R.drawable.icon_crystal_yellow, "黄结晶", recipe.outputA, recipe.successRate);
        if (recipe.outputB > 0)
            addRequireRow(this, mRequireLayout, R.drawable.icon_crystal_blue, "蓝结晶", recipe.outputB, recipe.successRate);
        if (recipe.outputC > 0)
            addRequireRow(this, mRequireLayout, R.drawable.icon_crystal_orange, "橙结晶", recipe.outputC, recipe.successRate);
        if (recipe.outputD > 0)
            addRequireRow(this, mRequireLayout, R.drawable.icon_crystal_purple, "紫结晶", recipe.outputD, recipe.successRate);
        if (recipe.outputE > 0)
            addRequireRow(this, mRequireLayout, R.drawable.icon_crystal_green, "绿结晶", recipe.outputE, recipe.successRate);
        if (recipe.catalystMark > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item110, "L1 镭射芯片", recipe.catalystMark, recipe.successRate);
        if (recipe.rareFlagR > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item111, "L1 离子芯片", recipe.rareFlagR, recipe.successRate);
        if (recipe.rareFlagS > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item112, "L1 电磁芯片", recipe.rareFlagS, recipe.successRate);
        if (recipe.tier > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item113, "L2 镭射芯片", recipe.tier, recipe.successRate);
        if (recipe.flagU > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item114, "L2 离子芯片", recipe.flagU, recipe.successRate);
        if (recipe.flagV > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item115, "L2 电磁芯片", recipe.flagV, recipe.successRate);
        if (recipe.flagW > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item116, "L3 镭射芯片", recipe.flagW, recipe.successRate);
        if (recipe.flagX > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item117, "L3 离子芯片", recipe.flagX, recipe.successRate);
        if (recipe.flagY > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item118, "L3 电磁芯片", recipe.flagY, recipe.successRate);
        if (recipe.flagZ > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item119, "L4 镭射芯片", recipe.flagZ, recipe.successRate);
        if (recipe.bonusRateA > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item122, "L4 离子芯片", recipe.bonusRateA, recipe.successRate);
        if (recipe.bonusRateB > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item125, "L4 电磁芯片", recipe.bonusRateB, recipe.successRate);
        if (recipe.lossRate > 0)
            addRequireRow(this, mRequireLayout, R.drawable.item62, "传说研究佣兵碎片", recipe.lossRate, recipe.successRate);
    }

    /**
     * Appends one 20dp row to layout: the left half shows the icon and "name" + "x" + count, the
     * right half shows rate through decimalFormat plus a percent sign. Both text views have weight
     * 1, so they split the row width evenly. Example: name 红结晶, count 3 and rate 33.339 give
     * "红结晶x3" and "33.33%".
     */
    private void addRequireRow(Context context, ViewGroup layout, int drawableRes, String name, int count, float rate) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        int height = UiUtils.dpToPx(context, 20f);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rowLayout.setLayoutParams(rowParams);

        TextView nameTextView = new TextView(context);
        nameTextView.setText(name + "x" + count);
        nameTextView.setTextSize(12);
        nameTextView.setTextColor(context.getResources().getColor(R.color.white));
        nameTextView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        nameTextView.setLayoutParams(nameParams);

        // A drawableRes of 0 means no icon; setCompoundDrawables uses the drawable's own bounds,
        // so they are set to a 16dp square first.
        if (drawableRes != 0) {
            Drawable drawable = context.getResources().getDrawable(drawableRes);
            int size = UiUtils.dpToPx(context, 16f);
            drawable.setBounds(0, 0, size, size);
            nameTextView.setCompoundDrawables(drawable, null, null, null);
        }

        TextView rateTextView = new TextView(context);
        rateTextView.setText(decimalFormat.format(rate) + "%");
        rateTextView.setTextSize(12);
        rateTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rateParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        rateTextView.setLayoutParams(rateParams);
        rateTextView.setTextColor(Color.WHITE);

        rowLayout.addView(nameTextView);
        rowLayout.addView(rateTextView);

        layout.addView(rowLayout);
    }
}
