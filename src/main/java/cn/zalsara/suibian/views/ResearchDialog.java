/*
 * Shows a modal that describes one research node and lets the player start it. The constructor
 * inflates and shows the dialog at once, then refreshContent fills in the icon, title and
 * description, plus either the node's progress or its list of requirement rows, setting
 * canResearch as it goes. onConfirmClick reads that flag and the button label to decide between
 * only closing and sending a ResearchProjectRequest. On success the handler deducts the costs from
 * the shared PlayerState and UserProfile singletons, notifies the callback and closes. The bound
 * view fields must be set before refreshContent runs, which showDialog ensures by binding first.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.models.ResearchNode;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ResearchProjectRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.StateButton;

public class ResearchDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Set by refreshContent and false once the requirement rows sum to a positive value;
     * onConfirmClick checks it before any request is sent.
     */
    private boolean canResearch;

    @BindView(R.id.iv_icon)
    ImageView mIconImageView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_text)
    TextView mContentTextView;
    @BindView(R.id.tv_time)
    TextView mTimeTextView;
    @BindView(R.id.ll)
    LinearLayout mRequireLayout;
    @BindView(R.id.btn_confirm)
    StateButton mButton;

    /**
     * Node shown by this dialog: getResearchData() supplies the display data, and its getReq and
     * getBonus values are both the thresholds drawn here and the amounts deducted on success.
     */
    private ResearchNode research;

    /**
     * Called only after a successful research request, and only if non-null.
     */
    private ActionCallback listener;

    /**
     * Showing happens inside the constructor, so there is no separate show call.
     */
    public ResearchDialog(Context context, ResearchNode research, ActionCallback listener) {
        this.context = context;
        this.research = research;
        this.listener = listener;
        showDialog(context);
    }

    /**
     * Nulls the field after dismissing, so cancel, confirm and the success handler can each call
     * this without dismissing twice.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        // Inflating against a throwaway FrameLayout lets the layout's root parameters resolve;
        // inflate returns that FrameLayout with the layout attached inside it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_research, new FrameLayout(context));
        // Must come before refreshContent, which dereferences every bound view.
        ButterKnife.bind(this, contentView);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        // The content view is set after show() so it replaces the content AlertDialog installs
        // when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(contentView);
        }

        refreshContent();
    }

    private void refreshContent() {
        ResearchItem data = research.getResearchData();
        mIconImageView.setImageResource(UiUtils.getDrawableId("research" + data.researchId));
        mTitleTextView.setText("L" + data.level + data.name);
        String desc = data.desc;
        // Replaces the first N placeholder in the description with a per-level value for five
        // specific ids; for example, id 9 at level 3 gives 3 * 500 = 1500. Any other id keeps the
        // text unchanged.
        switch (data.researchId) {
            case 9:
                desc = desc.replaceFirst("N", String.valueOf(data.level * 500));
                break;
            case 10:
                desc = desc.replaceFirst("N", String.valueOf(data.level * 50));
                break;
            case 25:
                desc = desc.replaceFirst("N", String.valueOf(data.level * 10));
                break;
            case 44:
                desc = desc.replaceFirst("N", String.valueOf(data.level * 5000));
                break;
            case 45:
                desc = desc.replaceFirst("N", String.valueOf(data.level * 500));
                break;
        }
        mContentTextView.setText(desc);
        // Starts out true; only a positive requirement sum further down can clear it.
        canResearch = true;
        boolean showRequirements = true;
        // A matching researchId in the inventory list replaces the requirement list with the
        // item's remaining time and gives the button the confirm label.
        for (ResearchItem item : PlayerState.getInstance().inventoryList) {
            if (item.researchId == data.researchId) {
                showRequirements = false;
                mRequireLayout.setVisibility(View.GONE);
                if (item.surplusTime <= 0) {
                    mTimeTextView.setText(context.getString(R.string.research_done));
                } else {
                    // surplusTime is divided by 60 before formatting, so 3600 becomes 60; a value
                    // of zero or below shows the done text instead.
                    mTimeTextView.setText(UiUtils.formatDuration(item.surplusTime / 60));
                }
                // Sets the label that onConfirmClick inspects to decide whether to only close.
                mButton.setText(context.getString(R.string.mobile_action_confirm));
                break;
            }
        }
        // When level equals a non-zero baseTime (for example, both 5), the requirement rows and
        // the time line are hidden. When baseTime is 0 this branch never runs.
        if (data.level == data.baseTime && data.baseTime != 0) {
            showRequirements = false;
            mRequireLayout.setVisibility(View.GONE);
            mTimeTextView.setVisibility(View.GONE);
            mButton.setText(context.getString(R.string.mobile_action_confirm));
        }
        if (showRequirements) {
            // A positive total means at least one requirement is not met
            int height = 0;
            PlayerState playerState = PlayerState.getInstance();
            // A row is added only when its requirement is positive, and each row compares the
            // player's current value against that requirement.
            if (research.getBonusAttack() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_skill_passive, "引力场技术等级", playerState.sealCount, research.getBonusAttack());
            }
            if (research.getBonusDefense() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_skill_passive, "暗物质技术等级", playerState.barrierCount, research.getBonusDefense());
            }
            if (research.getBonusHp() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_skill_passive, "量子技术等级", playerState.shieldCount, research.getBonusHp());
            }
            if (research.getBonusSpeed() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_skill_passive, "能量转移技术等级", playerState.pulseCount, research.getBonusSpeed());
            }
            if (research.getBonusCapacity() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_skill_passive, "空间锁定技术等级", playerState.auraCount, research.getBonusCapacity());
            }
            if (research.getReqInfantry() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_mercenary_type1, "探索部门等级", playerState.gameConfig.exploreDeptLevel, research.getReqInfantry());
            }
            if (research.getReqRanged() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_mercenary_type2, "研究部门等级", playerState.gameConfig.researchDeptLevel, research.getReqRanged());
            }
            if (research.getReqCavalry() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_mercenary_type3, "战斗部门等级", playerState.gameConfig.combatDeptLevel, research.getReqCavalry());
            }
            if (research.getReqNavy() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_mercenary_type4, "防卫部门等级", playerState.gameConfig.defenseDeptLevel, research.getReqNavy());
            }
            if (research.getReqSiege() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_mercenary_type5, "侦察部门等级", playerState.gameConfig.spyDeptLevel, research.getReqSiege());
            }
            if (research.getReqPoints() > 0) {
                // The gold row reads UserProfile.getGold() as the amount held. The success
                // handler lowers the same value.
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.ic_gold, "金币", UserProfile.getInstance().getGold(), research.getReqPoints());
            }
            if (research.getReqGold() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_red, "红结晶", playerState.playerStats.redCrystal, research.getReqGold());
            }
            if (research.getReqFood() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_yellow, "黄结晶", playerState.playerStats.yellowCrystal, research.getReqFood());
            }
            if (research.getReqWood() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_blue, "蓝结晶", playerState.playerStats.blueCrystal, research.getReqWood());
            }
            // Passes no icon and a held value of 0, so this row compares the required flag against
            // zero.
            if (research.getRequiredFlag() > 0) {
                height += UiUtils.addStatRow(context, mRequireLayout, 0, "???", 0L, research.getRequiredFlag());
            }
            if (height > 0) {
                canResearch = false;
            }
            // The discounted cost is scaled by 60 and truncated to int before formatting; a cost
            // of 2.5 gives 150. This line runs only when the requirement rows are shown.
            mTimeTextView.setText(UiUtils.formatDuration((int) (data.getDiscountedCost() * 60.0F)));
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        dismissDialog();
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        // Compares the button's current text with a fixed label: a match only closes the dialog,
        // and any other text takes the request path.
        if (mButton.getText().equals("确认")) {
            dismissDialog();
        } else {
            // A parent whose level is still 0 blocks the request before canResearch is even
            // checked.
            if (research.getParent() != null && research.getParent().getResearchData().level == 0) {
                Toast.makeText(context, "前置研究未完成", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!canResearch) {
                Toast.makeText(context, "研究条件不足", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both the success and the error handler dismiss this loading dialog.
            LoadingDialog.getInstance().show(context);
            ApiClient.getInstance().addRequest(new ResearchProjectRequest(research.researchId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoadingDialog.getInstance().dismiss();
                    PlayerState playerState = PlayerState.getInstance();
                    // Deducts locally the same amounts the requirement rows compared against,
                    // taken from this node.
                    playerState.playerStats.redCrystal -= research.getReqGold();
                    playerState.playerStats.yellowCrystal -= research.getReqFood();
                    playerState.playerStats.blueCrystal -= research.getReqWood();
                    UserProfile.getInstance().setGold(UserProfile.getInstance().getGold() - research.getReqPoints());
                    // The callback runs before dismiss, while the dialog is still showing.
                    if (listener != null) {
                        listener.call();
                    }
                    dismissDialog();
                }
            }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Keeps the superclass error handling, then hides the loading dialog. This
                    // dialog stays open, so the player can try again.
                    super.onErrorResponse(error);
                    LoadingDialog.getInstance().dismiss();
                }
            }));
        }
    }
}
