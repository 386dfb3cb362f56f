/*
 * Lets the player spend item talent points on item-talent skills. start passes a PlayerInfo as a
 * parcelable extra; onCreate reads it, shows the point count and requests the skill statuses, and
 * the list adapter is built only when a non-empty status list arrives. The buy button trades
 * diamonds for one point, and the reset button refunds the points and cores of the selected skill.
 * Section and skill clicks open an ItemSkillDialog, which refreshes the list and the point label
 * through its callback. The same player object is passed to the adapter and dialogs, so changes
 * made here are seen there.
 */
package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.PlayerInfo;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropTalentStatus;
import cn.zalsara.suibian.models.TransportLine;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyTalentValueRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PropTalentResetRequest;
import cn.zalsara.suibian.request.PropTalentUpdateStatusRequest;
import cn.zalsara.suibian.request.ResearchInfoRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.ItemSkillDialog;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.TextAskDialog;
import cn.zalsara.suibian.views.TextDialog;
import cn.zalsara.suibian.views.adapters.ItemSkillAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemSkillActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_point)
    TextView mPointTextView;

    private ItemSkillAdapter adapter;
    /**
     * Copy unparcelled from the intent; diamondCost and talentPoints are changed here, and the
     * adapter and dialogs hold the same object.
     */
    private PlayerInfo player;
    /**
     * Stays null until the status response arrives.
     */
    private List<PropTalentStatus> skills;

    /**
     * Same pattern as a plain toast listener, with the loading dialog closed as well, for requests
     * that show it.
     */
    private ErrorToastListener errorListener = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            LoadingDialog.getInstance().dismiss();
        }
    };

    /**
     * A null player returns without starting anything, so a launch through this method always
     * carries the extra.
     */
    public static void start(Context context, PlayerInfo player) {
        if (player == null) {
            return;
        }

        Intent i = new Intent(context, ItemSkillActivity.class);
        i.putExtra("EXTRA_STATE", player);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_skill);
        ButterKnife.bind(this);

        // Must be read before updatePointText, which dereferences it.
        player = getIntent().getParcelableExtra("EXTRA_STATE");

        updatePointText();

        loadSkills();
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @OnClick(R.id.btn_buy)
    void onBuyClick() {
        // A cost of 0 ends the click with a toast and no dialog.
        if (player.diamondCost == 0) {
            Toast.makeText(this, "今日不能购买更多了", Toast.LENGTH_SHORT).show();
            return;
        }

        TextAskDialog dialog = new TextAskDialog(this,
                "确定消耗[" + player.diamondCost +  "钻石]购买1个道具天赋点?", new TextAskDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(ItemSkillActivity.this);
                ApiClient.getInstance()
                        .addRequest(new BuyTalentValueRequest(new Response.Listener<Integer>() {
                            @Override
                            public void onResponse(Integer diamondCost) {
                                LoadingDialog.getInstance().dismiss();
                                // The server returns the cost of the next purchase; storing it
                                // updates the next prompt and the zero check above.
                                player.diamondCost = diamondCost;

                                // 增加道具天赋点
                                player.talentPoints++;
                                updatePointText();

                                // Redraws rows, since the adapter holds this same player.
                                adapter.notifyDataSetChanged();
                            }
                        }, errorListener));
            }
        });
    }

    @OnClick(R.id.btn_reset)
    void onResetClick() {
        if (adapter == null) {
            return;
        }
        String msg = "是否消耗[500钻石]重置共振水晶天赋加点？\n（重置后将返还消耗的道具天赋点和道具核心）";
        // Does nothing until the skills load; assumes the adapter then has a selection.
        // Type 1 uses the warped-space text, any other type the resonance-crystal text.
        if (adapter.getSelectedSkill().getType() == 1) {
            msg = "是否消耗[500钻石]重置扭曲空间天赋加点？\n（重置后将返还消耗的道具天赋点和道具核心）";
        }

        TextAskDialog dialog = new TextAskDialog(this, msg, new TextAskDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(ItemSkillActivity.this);

                // The skill id is read from the adapter's selection at confirm time, not when the
                // dialog opened.
                ApiClient.getInstance().addRequest(
                        new PropTalentResetRequest(adapter.getSelectedSkill().skillId,
                                new Response.Listener<Map<String, Integer>>() {
                                    @Override
                                    public void onResponse(Map<String, Integer> response) {
                                        LoadingDialog.getInstance().dismiss();

                                        // The server returns the refunded amounts under "point"
                                        // and "core"; e.g. point 12 and core 3 raise talentPoints
                                        // from 5 to 17 and build a reward list of 12 points and 3
                                        // cores.
                                        int point = response.get("point");
                                        int core = response.get("core");

                                        player.talentPoints += point;
                                        updatePointText();

                                        // 重置加点
                                        resetSkills();
                                        adapter.notifyDataSetChanged();

                                        // Here type 0 selects the first core name and product id,
                                        // and any other type the second.
                                        int skillType = adapter.getSelectedSkill().getType();

                                        Product product1 = new Product("道具天赋点", point, "71");
                                        Product product2 = new Product(skillType == 0 ? "共振水晶核心" : "扭曲空间核心", core,
                                                skillType == 0 ? "72" : "73");
                                        List<Product> rewards = new ArrayList<>();
                                        rewards.add(product1);
                                        rewards.add(product2);

                                        // 计入背包
                                        UserItemBag.getInstance().addItems(rewards, 1);

                                        // 显示道具
                                        ChargeManager.getInstance().showRewards(ItemSkillActivity.this, rewards);
                                    }
                                }, errorListener));

            }
        });
    }

    /**
     * Two independent requests: the status response builds the adapter, and the research info
     * refreshes the shared player stats only while oreLimit is 0. A parse failure is only printed,
     * which leaves the previous stats in place.
     */
    private void loadSkills() {
        ApiClient.getInstance().addRequest(new PropTalentUpdateStatusRequest(new Response.Listener<List<PropTalentStatus>>() {
            @Override
            public void onResponse(List<PropTalentStatus> response) {
                skills = response;
                setupAdapter();
            }
        }, new ErrorToastListener()));

        if (PlayerState.getInstance().playerStats.oreLimit == 0) {
            ApiClient.getInstance()
                    .addRequest(new ResearchInfoRequest(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                MineResources resources = MineResources.parse(response);
                                PlayerState.getInstance().playerStats = resources;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null));
        }
    }

    /**
     * Zeroes the used points and every line's count of the selected skill, in place on the objects
     * the adapter displays.
     */
    private void resetSkills() {
        PropTalentStatus selectedSkill = adapter.getSelectedSkill();
        selectedSkill.usedPoints = 0;
        for (TransportLine line : selectedSkill.lines) {
            line.lineCount = 0;
        }
    }

    /**
     * An empty or missing list leaves adapter null, which the buy handler does not check.
     */
    private void setupAdapter() {
        if (skills == null || skills.size() == 0) {
            return;
        }

        // Built inside the response so the click listeners can reach the adapter's current
        // selection; both dialog callbacks redraw the list and the point label after a change.
        adapter = new ItemSkillAdapter(this, skills, player, new ItemSkillAdapter.SkillClickListener() {
            @Override
            public void onSectionClick(int skillId) {
                Logger.log("onKeySkillClick " + skillId);
                new ItemSkillDialog(ItemSkillActivity.this, adapter.getSelectedSkill(), skillId, player,
                        new ActionCallback() {
                            @Override
                            public void call() {
                                adapter.notifyDataSetChanged();
                                updatePointText();
                            }
                        });
            }

            @Override
            public void onSkillClick(int skillId, ItemSkillAdapter.TemplateItem item) {
                Logger.log("onSkillClick " + skillId + " " + item.toString());
                new ItemSkillDialog(ItemSkillActivity.this,
                        adapter.getSelectedSkill(),
                        skillId,
                        item,
                        player,
                        new ActionCallback() {
                            @Override
                            public void call() {
                                adapter.notifyDataSetChanged();
                                updatePointText();
                            }
                        });
            }
        });

        // Attaching here means the list stays empty until the status response arrives.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Called after every local change to talentPoints.
     */
    private void updatePointText() {
        mPointTextView.setText(String.valueOf(player.talentPoints));
    }

    @OnClick(R.id.btn_faq)
    void onFaqClick() {
        // Static help text; nothing else is done with the dialog.
        new TextDialog(this,
                "◆ 消耗道具获得经验升级专精等级\n" +
                        "◆ 消耗扭曲空间获得30点经验\n" +
                        "◆ 消耗共振水晶获得5点经验\n" +
                        "◆ 每升一级专精等级获得1点道具天赋");
    }
}
