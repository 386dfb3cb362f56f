/*
 * Shows the user's VIP tier on a shop screen. It fills a list of per-level benefit texts and a
 * header line that either states how much more to pay for the next level or shows a progress bar.
 * Views are bound by ButterKnife and the adapter is set up once. The status is fetched from
 * ApiClient on creation and again whenever the fragment is unhidden. The success callback rebuilds
 * the shared vipItems list, fills the header and scrolls to the current level, and requests carry
 * the tag "ShopVipFragment" so onStop can cancel them.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.models.VipLevel;
import cn.zalsara.suibian.views.adapters.VipAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopVipFragment extends Fragment {

    @BindView(R.id.tv_vipTitle)
    TextView mTextView;

    @BindView(R.id.rv_vip)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb)
    ProgressBar mProgressBar;

    /**
     * Backing list for the adapter. The success callback clears and refills it in place and never
     * reassigns it, so the object handed to VipAdapter stays the one being updated.
     */
    private List<String> vipItems = new ArrayList<>();
    /**
     * Eleven entries, indexes 0 to 10, one per level; texts for levels above these are appended in
     * loadVipData only once the user's grade reaches them.
     */
    private String[] levelDescriptions = {
            "据点升级距离100米;\n防御设置数量1;\n传送购买次数1;",
            "据点升级距离200米;\n收租额外+5%;\nVIP1礼包;\n防御设置数量10;\n每日传送购买次数5;\n每日佣兵任务时间+1小时;\n每日可购买佣兵任务时间1次;",
            "据点升级距离300米;\n收租额外+10%;\nVIP2礼包;\n防御设置数量20;\n每日传送购买次数10;\n每日佣兵任务时间+2小时;\n每日可购买佣兵任务时间2次;",
            "据点升级距离400米;\n收租额外+15%;\nVIP3礼包;\n防御设置数量30;\n每日传送购买次数15;\n每日佣兵任务时间+3小时;\n每日可购买佣兵任务时间3次;",
            "据点升级距离500米;\n收租额外+20%;\n公交一键充能人数额外+1;\nVIP4礼包;\n防御设置数量40;\n每日传送购买次数20;\n每日佣兵任务时间+4小时;\n每日可购买佣兵任务时间4次;",
            "据点升级距离600米;\n收租额外+25%;\n公交一键充能人数额外+1;\nVIP5礼包;\n防御设置数量50;\n每日传送购买次数25;\n每日佣兵任务时间+5小时;\n每日可购买佣兵任务时间5次;",
            "据点升级距离700米;\n收租额外+30%;\n公交一键充能人数额外+1;\nVIP6礼包;\n防御设置数量60;\n每日传送购买次数30;\n每日佣兵任务时间+6小时;\n每日可购买佣兵任务时间6次;",
            "据点升级距离800米;\n收租额外+35%;\n公交一键充能人数额外+1;\nVIP7礼包;\n防御设置数量70;\n每日传送购买次数35;\n每日佣兵任务时间+7小时;\n每日可购买佣兵任务时间7次;",
            "据点升级距离900米;\n收租额外+40%;\n公交一键充能人数额外+2;\nVIP8礼包;\n防御设置数量80;\n每日传送购买次数40;\n每日佣兵任务时间+8小时;\n每日可购买佣兵任务时间8次;",
            "据点升级距离1000米;\n收租额外+45%;\n公交一键充能人数额外+2;\nVIP9礼包;\n防御设置数量100;\n每日传送购买次数45;\n每日佣兵任务时间+9小时;\n每日可购买佣兵任务时间9次;",
            "据点升级距离1500米;\n收租额外+50%;\n公交一键充能人数额外+2;\nVIP10礼包;\n防御设置数量200;\n每日传送购买次数50;\n每日佣兵任务时间+10小时;\n每日可购买佣兵任务时间10次;\n解锁批量升级X100"
    };

    /**
     * Twenty entries indexed by the current grade, each used as the total for the progress bar
     * toward the next level.
     */
    private int[] upgradeThresholds = { 6, 30, 60, 100, 200, 400, 800, 1600, 3000, 5000, 10000, 20000, 30000, 40000, 50000, 60000, 80000, 110000, 150000, 210000 };

    private VipAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_vip, container, false);
        ButterKnife.bind(this, view);
        if (isAdded()) {
            // Must run before loadVipData, because its callback calls adapter.notifyDataSetChanged
            // and the adapter is only created here.
            initRecyclerView();
            loadVipData();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden does not pass through onCreateView, so the
        // status is fetched again here.
        if (!hidden) {
            loadVipData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending fetches made under the same tag as in loadVipData, so their responses
        // are not delivered once the fragment has stopped.
        ApiClient.getInstance().cancelRequest("ShopVipFragment");
    }

    private void loadVipData() {
        Response.Listener<VipLevel> successListener = vip -> {
            int vipGrade = vip.getVipGrade();
            int needValue = vip.getNeedValue();
            // Restarts from the eleven fixed levels on every response, so repeated fetches do not
            // pile up duplicate rows.
            vipItems.clear();
            vipItems.addAll(Arrays.asList(levelDescriptions));
            // Each further level is added only once the grade reaches the level before it: grade
            // 10 adds one entry (12 in total) and grade 19 adds all ten (21 in total).
            if (vipGrade >= 10) {
                vipItems.add("据点升级距离3000米;\n收租额外+55%;\n公交一键充能人数额外+2;\nVIP11礼包;\n防御设置数量300;\n每日传送购买次数55;\n每日佣兵任务时间+11小时;\n每日可购买佣兵任务时间11次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 11) {
                vipItems.add("据点升级距离3500米;\n收租额外+60%;\n公交一键充能人数额外+2;\nVIP12礼包;\n防御设置数400;\n每日传送购买次数60;\n每日佣兵任务时间+12小时;\n每日可购买佣兵任务时间12次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 12) {
                vipItems.add("据点升级距离4000米;\n收租额外+65%;\n公交一键充能人数额外+2;\nVIP13礼包;\n防御设置数量500;\n每日传送购买次数65;\n每日佣兵任务时间+13小时;\n每日可购买佣兵任务时间13次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 13) {
                vipItems.add("据点升级距离4500米;\n收租额外+70%;\n公交一键充能人数额外+2;\nVIP14礼包;\n防御设置数量600;\n每日传送购买次数70;\n每日佣兵任务时间+14小时;\n每日可购买佣兵任务时间14次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 14) {
                vipItems.add("据点升级距离5000米;\n收租额外+75%;\n公交一键充能人数额外+2;\nVIP15礼包;\n防御设置数量700;\n每日传送购买次数75;\n每日佣兵任务时间+15小时;\n每日可购买佣兵任务时间15次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 15) {
                vipItems.add("据点升级距离5500米;\n收租额外+80%;\n公交一键充能人数额外+2;\nVIP16礼包;\n防御设置数量800;\n每日传送购买次数80;\n每日佣兵任务时间+16小时;\n每日可购买佣兵任务时间16次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 16) {
                vipItems.add("据点升级距离6000米;\n收租额外+85%;\n公交一键充能人数额外+2;\nVIP17礼包;\n防御设置数量900;\n每日传送购买次数85;\n每日佣兵任务时间+17小时;\n每日可购买佣兵任务时间17次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 17) {
                vipItems.add("据点升级距离6500米;\n收租额外+90%;\n公交一键充能人数额外+2;\nVIP18礼包;\n防御设置数量1000;\n每日传送购买次数90;\n每日佣兵任务时间+18小时;\n每日可购买佣兵任务时间18次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 18) {
                vipItems.add("据点升级距离7000米;\n收租额外+95%;\n公交一键充能人数额外+2;\nVIP19礼包;\n防御设置数量1100;\n每日传送购买次数95;\n每日佣兵任务时间+19小时;\n每日可购买佣兵任务时间19次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }
            if (vipGrade >= 19) {
                vipItems.add("据点升级距离7500米;\n收租额外+100%;\n公交一键充能人数额外+2;\nVIP20礼包;\n防御设置数量1200;\n每日传送购买次数100;\n每日佣兵任务时间+20小时;\n每日可购买佣兵任务时间20次;\n解锁批量升级X100;\n购买钻石额外送20%");
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("当前");
            // tempLength marks where the coloured part starts, and the span covers from there to
            // the current end; EXCLUSIVE_EXCLUSIVE keeps text appended later uncoloured.
            int tempLength = builder.length();
            builder.append("VIP " + vipGrade);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.body_text_theme_primary)), tempLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Hidden by default; only the large-remainder branch below makes it visible again.
            mProgressBar.setVisibility(View.INVISIBLE);
            // True unless the grade equals the last list index. Grades 0 to 9 give a last index of
            // 10, and grades 10 to 19 give grade + 1, so only grade 20 (21 items, last index 20)
            // skips the next-level text.
            if (vipGrade != vipItems.size() - 1) {
                // Small remainders are written out in the header, and larger ones are shown as a
                // bar instead.
                if (needValue < 2000) {
                    builder.append(",再充值");
                    tempLength = builder.length();
                    builder.append(needValue + "元");
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.body_text_theme_primary)), tempLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("可升至");
                    tempLength = builder.length();
                    builder.append("VIP " + (vipGrade + 1));
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.body_text_theme_primary)), tempLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    int threshold = upgradeThresholds[vipGrade];
                    // The share of the current grade's threshold already paid, truncated to a
                    // whole percent: grade 9 gives a threshold of 5000, and a needValue of 2500
                    // gives (5000 - 2500) / 5000 * 100 = 50.
                    int progress = (int)(((float)(threshold - needValue) / (float)threshold) * 100);
                    mProgressBar.setProgress(progress);
                }
            }
            mTextView.setText(builder);
            adapter.notifyDataSetChanged();
            // Clamped to the last row so the scroll target never lies past the end of the list.
            int position = Math.min(vipGrade, vipItems.size() - 1);
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        };
        // The result arrives asynchronously. On error the request goes to ErrorToastListener, and
        // the success callback, the only code here that updates the list or header, does not run.
        ApiClient.getInstance().fetchVipStatus("ShopVipFragment", successListener, new ErrorToastListener());
    }

    private void initRecyclerView() {
        // Built over vipItems, which stays empty until the first fetch succeeds.
        adapter = new VipAdapter(vipItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }
}
