/*
 * Shows what a mercenary skill needs for its next level and sends the learn request once every
 * need is met. refreshContent draws three requirement rows (grade, skill books and gold) whose
 * thresholds come from skill.level through three lookup tables, and it clears canLearn on any
 * shortfall. On success the spent books are consumed from the shared item bag and the skill's id
 * and level are overwritten from the server's map. The callback then runs and the dialog closes.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.LearningSkillsRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.Map;

public class SkillLearnDialog {
    private Dialog dialog;
    private Context context;
    /**
     * Computed once in refreshContent; onConfirmClick refuses to send while it is false.
     */
    private boolean canLearn;

    /**
     * Changed in place on success, so anything holding this object sees the new id and level.
     */
    private MercenarySkill skill;

    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.ll)
    LinearLayout mRequireLayout;
    @BindView(R.id.btn_confirm)
    StateButton mButton;

    private ActionCallback listener;

    public SkillLearnDialog(Context context, MercenarySkill skill, ActionCallback listener) {
        this.context = context;
        this.skill = skill;
        this.listener = listener;
        showDialog(context);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_skill_learn, new FrameLayout(context));
        ButterKnife.bind(this, contentView);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(contentView);
        }

        refreshContent();
    }

    private void refreshContent() {
        // With no skill book found, the held count stays 0 and the book row is still drawn.
        Product book = UserItemBag.getInstance().findSkillBook();
        long books = 0;
        if (book != null) {
            books = book.getCount();
        }
        canLearn = true;
        int height = 0;
        // Each row compares a held value against the threshold for the current skill.level, and a
        // positive sum means at least one row falls short.
        height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_level, "佣兵等级", skill.grade, getLevelRequirement());
        height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.item105, "佣兵技能书", books, getBookRequirement());
        height += UiUtils.addStatRow(context, mRequireLayout, R.drawable.ic_gold, "金币", UserProfile.getInstance().getGold(), getGoldRequirement());
        if (height > 0) {
            canLearn = false;
        }
        // A skillId of -1 switches the title and button to activation wording; the requirements
        // stay the same.
        if (skill.skillId == -1) {
            mTitleTextView.setText("技能激活");
            mButton.setText("激活");
        }
    }

    /**
     * Gold needed at each current level, from 10000000000 at level 0 up to 1000000000000 at level
     * 4, with any other level mapping to 999. The return type is long because these amounts exceed
     * int range.
     */
    private long getGoldRequirement() {
        switch (skill.level) {
            case 0:
                return 10000000000L;
            case 1:
                return 50000000000L;
            case 2:
                return 100000000000L;
            case 3:
                return 500000000000L;
            case 4:
                return 1000000000000L;
            default:
                return 999L;
        }
    }

    /**
     * Books needed are 1, 3, 6, 9 and 18 for levels 0 to 4, and any other level maps to 999. The
     * success handler also uses this to decide how many books to consume.
     */
    private int getBookRequirement() {
        switch (skill.level) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
                return 9;
            case 4:
                return 18;
            default:
                return 999;
        }
    }

    /**
     * Grade needed rises by 30 per level, from 80 at level 0 to 200 at level 4, so level 2 needs
     * 140; any other level maps to 999.
     */
    private int getLevelRequirement() {
        switch (skill.level) {
            case 0:
                return 80;
            case 1:
                return 110;
            case 2:
                return 140;
            case 3:
                return 170;
            case 4:
                return 200;
            default:
                return 999;
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        dismissDialog();
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        if (!canLearn) {
            Toast.makeText(context, "未满足条件", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.getInstance().show(context);
        ApiClient.getInstance().addRequest(new LearningSkillsRequest(
                skill.info.getId(),
                new Response.Listener<Map<String, Integer>>() {
                    @Override
                    public void onResponse(Map<String, Integer> data) {
                        LoadingDialog.getInstance().dismiss();
                        // Read before skill.level is overwritten below, so the count matches the
                        // level just paid for; swapping these steps would consume the next level's
                        // amount.
                        int books = getBookRequirement();
                        UserItemBag.getInstance().consumeItems("105", books);

                        // Both keys must be present, because unboxing a missing Integer throws
                        // NullPointerException.
                        skill.skillId = data.get("id");
                        skill.level = data.get("level");

                        if (listener != null) {
                            listener.call();
                        }

                        dismissDialog();
                    }
                },
                new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hides the loading dialog but leaves this dialog open, so the player can
                        // retry.
                        super.onErrorResponse(error);
                        LoadingDialog.getInstance().dismiss();
                    }
                }
        ));
    }
}
