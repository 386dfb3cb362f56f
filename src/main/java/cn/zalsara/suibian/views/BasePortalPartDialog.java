/*
 * Shows a dialog where the player puts resources toward the next level of one portal part, then
 * sends that contribution to the server. The constructor stores the part and opens the dialog at
 * once, and `showDialog` inflates and binds the layout before `bindUi` fills it. `bindUi` works
 * out the part's type, level and saved progress, asks `setCostsByLevel` for the cost, and picks
 * the one resource it is paid in. A seek bar chooses how much of that resource to spend, and
 * `confirmClick` checks the matching research level before sending a `ModuleUpdateRequest`. On
 * success the part's progress or level is updated in place, and the local resource count is
 * lowered by the same amount.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.TimedItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ModuleUpdateRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.StateButton;

public class BasePortalPartDialog {
    /**
     * Each bound view is filled by the generated binding when `showDialog` calls
     * `ButterKnife.bind`, and stays null until then.
     */
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.tv_text)
    TextView mContentTextView;

    @BindView(R.id.pb)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_pb)
    TextView mProgressTextView;

    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_count)
    TextView mCountTextView;

    @BindView(R.id.iv_icon)
    ImageView mImageView;

    @BindView(R.id.cl_update)
    ConstraintLayout mUpdateLayout;

    @BindView(R.id.btn_confirm)
    StateButton mConfirmButton;

    private Context context;
    private Dialog dialog;
    /**
     * Called only when a contribution completes a level, not after a partial contribution.
     */
    private ActionCallback listener;

    /**
     * The part read in `bindUi` and changed in place on success: its grade is the type, its amount
     * the level, and its timestamp holds the progress already paid toward the next level.
     */
    private TimedItem portalPart;
    /**
     * `requiredAmount` is the full cost of the next level, `maxAmount` what the player owns of
     * that resource, and `selectedAmount` is set from the seek bar.
     */
    private long goldAmount, selectedAmount, requiredAmount, maxAmount, currentProgress;
    /**
     * These stay 0 unless `setCostsByLevel` sets them, and the first non-zero one in the order
     * orange, green, purple, gold, diamond picks the resource.
     */
    private int orangeCrystalAmount, greenCrystalAmount, purpleCrystalAmount, diamondAmount;

    public BasePortalPartDialog(Context context, TimedItem portalPart,ActionCallback listener) {
        this.context = context;
        this.listener = listener;
        this.portalPart = portalPart;
        // The dialog is visible as soon as the object exists; there is no separate show call.
        showDialog(context);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss, for example cancel after confirm, do
            // nothing.
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        // With a non-null root, `inflate` attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the wrapper is what gets bound and shown.
        View portalPartView = LayoutInflater.from(context).inflate(R.layout.dialog_base_portal_part, new FrameLayout(context));
        ButterKnife.bind(this, portalPartView);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        // The window's content is replaced only after `show()`, because an AlertDialog installs
        // its own content when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(portalPartView);
        }

        // Runs last because it needs the views that `ButterKnife.bind` just filled.
        bindUi();
    }

    private String getDescription(int type, int level) {
        // Level 0 gets a placeholder; levels 1 to 5 get a fixed text per type, where types 0 to 2
        // give a distance per crystal, type 3 a cooldown in days and type 4 the fields shown by
        // scouting.
        if(level == 0) return "???";

        switch (type) {
            case 0:
                if (level == 1) {
                    return "传送每1公里消耗1个「橙结晶」";
                }
                if (level == 2) {
                    return "传送每1.2公里消耗1个「橙结晶」";
                }
                if (level == 3) {
                    return "传送每1.4公里消耗1个「橙结晶」";
                }
                if (level == 4) {
                    return "传送每1.6公里消耗1个「橙结晶」";
                }
                if (level == 5) {
                    return "传送每2公里消耗1个「橙结晶」";
                }
            case 1:
                if (level == 1) {
                    return "传送每1公里消耗1个「绿结晶」";
                }
                if (level == 2) {
                    return "传送每1.2公里消耗1个「绿结晶」";
                }
                if (level == 3) {
                    return "传送每1.4公里消耗1个「绿结晶」";
                }
                if (level == 4) {
                    return "传送每1.6公里消耗1个「绿结晶」";
                }
                if (level == 5) {
                    return "传送每2公里消耗1个「绿结晶」";
                }
            case 2:
                if (level == 1) {
                    return "传送每1公里消耗1个「紫结晶」";
                }
                if (level == 2) {
                    return "传送每1.2公里消耗1个「紫结晶」";
                }
                if (level == 3) {
                    return "传送每1.4公里消耗1个「紫结晶」";
                }
                if (level == 4) {
                    return "传送每1.6公里消耗1个「紫结晶」";
                }
                if (level == 5) {
                    return "传送每2公里消耗1个「紫结晶」";
                }
            case 3:
                if (level == 1) {
                    return "传送装置冷却时间7天";
                }
                if (level == 2) {
                    return "传送装置冷却时间6天";
                }
                if (level == 3) {
                    return "传送装置冷却时间5天";
                }
                if (level == 4) {
                    return "传送装置冷却时间4天";
                }
                if (level == 5) {
                    return "传送装置冷却时间3天";
                }
            case 4:
                if (level == 1) {
                    return "侦察显示领地阵营信息";
                }
                if (level == 2) {
                    return "侦察显示领地阵营、贡献信息";
                }
                if (level == 3) {
                    return "侦察显示领地阵营、贡献、等级信息";
                }
                if (level == 4) {
                    return "侦察显示领地阵营、贡献、等级、占领点信息";
                }
                if (level == 5) {
                    return "侦察显示领地阵营、贡献、等级、占领点、升级信息";
                }
        }

        return null;
    }

    private String getTitle(int type,int level) {
        // The level is only put into the "L" prefix, so `confirmClick` can pass `level + 1` to
        // name the research still needed.
        switch (type) {
            case 0:
                return "L" + level + " 引力场发生器";
            case 1:
                return "L" + level + " 暗物质稳定装置";
            case 2:
                return "L" + level + " 量子泡沫放大器";
            case 3:
                return "L" + level + " 能量转移阵列";
            case 4:
                return "L" + level + " 空间锁定装置";
            default:
                return null;
        }
    }

    // Each type falls through to the costs of all later types; the first non-zero cost is the one used.
    private void setCostsByLevel(int type, int level) {
        // Levels 0 to 4 give the cost of reaching the next level, and level 5 or above sets
        // nothing. For example, type 2 at level 1 sets purple to 10000, then also gold to
        // 100000000000000 and diamonds to 1000, and `bindUi` charges the 10000 purple.
        switch (type) {
            case 0:
                switch (level) {
                    case 0:
                        orangeCrystalAmount = 5000;
                        break;
                    case 1:
                        orangeCrystalAmount = 10000;
                        break;
                    case 2:
                        orangeCrystalAmount = 15000;
                        break;
                    case 3:
                        orangeCrystalAmount = 30000;
                        break;
                    case 4:
                        orangeCrystalAmount = 50000;
                        break;
                }
            case 1:
                switch (level) {
                    case 0:
                        greenCrystalAmount = 5000;
                        break;
                    case 1:
                        greenCrystalAmount = 10000;
                        break;
                    case 2:
                        greenCrystalAmount = 15000;
                        break;
                    case 3:
                        greenCrystalAmount = 30000;
                        break;
                    case 4:
                        greenCrystalAmount = 50000;
                        break;
                }
            case 2:
                switch (level) {
                    case 0:
                        purpleCrystalAmount = 5000;
                        break;
                    case 1:
                        purpleCrystalAmount = 10000;
                        break;
                    case 2:
                        purpleCrystalAmount = 15000;
                        break;
                    case 3:
                        purpleCrystalAmount = 30000;
                        break;
                    case 4:
                        purpleCrystalAmount = 50000;
                        break;
                }
            case 3:
                switch (level) {
                    case 0:
                        // The gold costs are far beyond the int range, hence the long literals and
                        // the long field.
                        goldAmount = 50000000000000L;
                        break;
                    case 1:
                        goldAmount = 100000000000000L;
                        break;
                    case 2:
                        goldAmount = 500000000000000L;
                        break;
                    case 3:
                        goldAmount = 1000000000000000L;
                        break;
                    case 4:
                        goldAmount = 5000000000000000L;
                        break;
                }
            case 4:
                switch (level) {
                    case 0:
                        diamondAmount = 500;
                        break;
                    case 1:
                        diamondAmount = 1000;
                        break;
                    case 2:
                        diamondAmount = 1500;
                        break;
                    case 3:
                        diamondAmount = 3000;
                        break;
                    case 4:
                        diamondAmount = 5000;
                        break;
                }
        }
    }

    private void bindUi() {

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The selectable ceiling is the smaller of what is owned and what is still
                // missing. Example: cost 15000, progress 6000, owned 20000 gives 9000, so progress
                // 50 selects 4500 and shows 10500 of 15000, with the bar at 70.
                long maxPossible = Math.min(maxAmount, requiredAmount - currentProgress);

                selectedAmount = maxPossible * progress / 100;
                String selected = UiUtils.formatCount(selectedAmount);
                mProgressTextView.setText(UiUtils.formatCount(selectedAmount + currentProgress) + "/" + UiUtils.formatCount(requiredAmount));
                // The float cast keeps the ratio from truncating to 0 before it is scaled to a
                // percentage.
                mProgressBar.setProgress((int)((float)(selectedAmount + currentProgress)/requiredAmount*100f));
                mCountTextView.setText(selected);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // The part's type is its grade (its index, 0..4) and its level its amount, as
        // PortalInfoRequest fills them and BasePortalActivity reads them. The same mapping is used
        // in confirmClick.
        int type = this.portalPart.getGrade();
        int level = this.portalPart.getAmount();

        // The saved partial progress counts toward the bar and lowers the seek bar's ceiling.
        currentProgress = this.portalPart.getTimestamp();

        setCostsByLevel(type,level);

        // Research ids for the five part types start at 38, and `confirmClick` uses the same `38 +
        // type` offset for the research lookup and the request.
        mImageView.setImageResource(UiUtils.getDrawableId("research" + (38 + type)));

        mTitleTextView.setText(getTitle(type,level));
        mContentTextView.setText(getDescription(type,level));

        // Level 5 is the top level: with no cost set, the update controls are hidden and confirm
        // is disabled, so `selectedAmount` stays 0.
        if(level >= 5) {
            mUpdateLayout.setVisibility(View.GONE);
            mCountTextView.setVisibility(View.GONE);

            mConfirmButton.setEnabled(false);

            return;
        }

        Drawable icon = null;

        MineResources mineResources = PlayerState.getInstance().playerStats;

        // This order must match the order of deductions in `confirmClick`, or a different resource
        // would be lowered than the one charged.
        if (orangeCrystalAmount > 0) {
            requiredAmount = orangeCrystalAmount;
            maxAmount = mineResources.orangeCrystal;

            icon = context.getResources().getDrawable(R.drawable.icon_crystal_orange);
        } else if (greenCrystalAmount > 0) {
            requiredAmount = greenCrystalAmount;
            maxAmount = mineResources.greenCrystal;

            icon = context.getResources().getDrawable(R.drawable.icon_crystal_green);
        } else if (purpleCrystalAmount > 0) {
            requiredAmount = purpleCrystalAmount;
            maxAmount = mineResources.purpleCrystal;

            icon = context.getResources().getDrawable(R.drawable.icon_crystal_purple);
        } else if (goldAmount > 0) {
            requiredAmount = goldAmount;
            maxAmount = UserProfile.getInstance().getGold();

            icon = context.getResources().getDrawable(R.drawable.ic_gold);
        } else if (diamondAmount > 0) {
            requiredAmount = diamondAmount;
            maxAmount = UserProfile.getInstance().getDiamonds();

            icon = context.getResources().getDrawable(R.drawable.ic_diamond_green);
        }

        // Shows the saved progress before the seek bar is moved.
        mProgressTextView.setText(UiUtils.formatCount(currentProgress) + "/" + UiUtils.formatCount(requiredAmount));
        mProgressBar.setProgress((int)((float)currentProgress/requiredAmount*100f));

        if (icon != null) {
            mCountTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirmClick() {
        // With nothing selected, confirm just closes the dialog and sends no request.
        if(selectedAmount <= 0) {
            dismissDialog();
            return;
        }

        final int type = this.portalPart.getGrade();
        final int level = this.portalPart.getAmount();

        // The part can only be raised while the research of the same id is above the part's level.
        // Example: a level 2 part needs research level 3 or more; otherwise the toast names the
        // level 3 title.
        final int currentLevel = ResearchStore.getInstance().findResearch(38 + type).level;
        if(currentLevel > level) {
            LoadingDialog.getInstance().show(context);

            ApiClient.getInstance().addRequest(new ModuleUpdateRequest(38 + type, selectedAmount,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoadingDialog.getInstance().dismiss();

                            // Reaching the full cost raises the part one level and resets its
                            // stored progress to 0. Otherwise the new total is saved, for example
                            // 6000 plus 4500 stores 10500.
                            if(selectedAmount + currentProgress >= requiredAmount) {//升级成功
                                portalPart.setAmount(level+1);
                                portalPart.setTimestamp(0L);

                                listener.call();
                            } else {
                                portalPart.setTimestamp(currentProgress + selectedAmount);
                            }

                            // The local counts are lowered here rather than reloaded, using the
                            // same resource order as `bindUi`.
                            MineResources mineResources = PlayerState.getInstance().playerStats;

                            if (orangeCrystalAmount > 0) {
                                mineResources.orangeCrystal -= selectedAmount;
                            } else if (greenCrystalAmount > 0) {
                                mineResources.greenCrystal -= selectedAmount;
                            } else if (purpleCrystalAmount > 0) {
                                mineResources.purpleCrystal -= selectedAmount;
                            } else if (goldAmount > 0) {
                                UserProfile.getInstance().setGold(UserProfile.getInstance().getGold() - selectedAmount);
                            } else if (diamondAmount > 0) {
                                // The diamond count is an int, so the selected long is narrowed
                                // before it is subtracted.
                                UserProfile.getInstance().setDiamonds(UserProfile.getInstance().getDiamonds() - (int)selectedAmount);
                            }

                            dismissDialog();
                        }
                    }, new ErrorToastListener() {
                // On failure only the loading indicator is closed; this dialog stays open with its
                // selection, and no local state changes.
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    LoadingDialog.getInstance().dismiss();
                }
            }));

        } else {
            Toast.makeText(context, "需要研究[" + getTitle(type,level + 1) + "]",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the dialog without sending anything.
     */
    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        dismissDialog();
    }
}
