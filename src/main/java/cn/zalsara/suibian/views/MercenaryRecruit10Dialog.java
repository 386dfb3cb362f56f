/*
 * Shows a full-screen dialog with the results of a ten-mercenary recruit. The constructor inflates
 * and binds the layout, shows the dialog and fills the ten result slots straight away. The caller
 * then calls showTenRecruitCost, whose top animation, once it ends, makes the slot grid, the cost
 * and the buttons visible. Both buttons close the dialog, and the recruit button first notifies an
 * optional listener.
 */
package cn.zalsara.suibian.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.StateButton;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public class MercenaryRecruit10Dialog {

    @BindView(R.id.lav_top)
    LottieAnimationView mTopAnimationView;
    @BindView(R.id.iv_top)
    ImageView mTopImageView;
    @BindView(R.id.btn_ok)
    StateButton mOkButton;
    @BindView(R.id.btn_recruit)
    StateButton mRecruitButton;
    @BindView(R.id.tv_cost)
    TextView mCostTextView;
    @BindView(R.id.fl)
    FrameLayout mFrameLayout;

    /**
     * Set when the dialog is shown and cleared on dismissal, so a second dismiss does nothing.
     */
    private Dialog dialog;
    /**
     * Kept so colors and drawables can be resolved after construction.
     */
    private Context context;
    private Recruit10Listener listener;
    private List<MercenarySkill> mercenaries;

    /**
     * The dialog appears during construction, so the list must already hold the results.
     */
    public MercenaryRecruit10Dialog(Context context, List<MercenarySkill> mercenaries) {
        this.context = context;
        this.mercenaries = mercenaries;

        showDialog(context);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing a fresh FrameLayout as root attaches the inflated layout to it. inflate then
        // returns that FrameLayout, which is bound and later becomes the window content.
        View layout = inflater.inflate(R.layout.dialog_mercenary_recruit10, new FrameLayout(context));
        // Binding must come before init, because init reads the bound fields.
        ButterKnife.bind(this, layout);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.custom_dialog);
        dialog = builder.create();
        // The window settings come after show. -1 is MATCH_PARENT for both width and height, and
        // setContentView replaces the content the AlertDialog set up when it was shown.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.setContentView(layout);
        }

        init();
    }

    private void init() {
        fillRecruitSlots();
    }

    private void playTopAnimation() {
        mTopAnimationView.playAnimation();
        // The listener is added after playback starts. When the animation ends, it reveals the
        // banner image, the slot grid, the cost and both buttons.
        mTopAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTopImageView.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mOkButton.setVisibility(View.VISIBLE);
                mRecruitButton.setVisibility(View.VISIBLE);
                mCostTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void fillRecruitSlots() {
        int childCount = mFrameLayout.getChildCount();
        // If the list size and the slot count differ, no slot is filled and the method returns.
        // Otherwise slot i shows the mercenary at index i.
        if (mercenaries.size() != childCount) {
            return;
        }

        for (int i = 0; i < 10; i++) {
            MercenarySkill mercenary = mercenaries.get(i);
            // Slot children: 0 = highlight animation, 2 = avatar, 3 = class label, 5 = type icon, 6 = repeat mark
            FrameLayout frameLayout = (FrameLayout) mFrameLayout.getChildAt(i);
            CircleImageView circleImageView = (CircleImageView) frameLayout.getChildAt(2);
            TextView classTextView = (TextView) frameLayout.getChildAt(3);
            ImageView typeImageView = (ImageView) frameLayout.getChildAt(5);

            circleImageView.setUser(mercenary.info);
            classTextView.setText(UiUtils.getGradeName(mercenary.mercenaryClass));
            classTextView.setTextColor(ContextCompat.getColor(context, UiUtils.getCampColor(mercenary.mercenaryClass)));
            typeImageView.setImageResource(UiUtils.getMercenaryTypeIcon(mercenary.attribute));

            // A class of 6 or higher starts the slot's highlight animation. For example, class 6
            // or 7 gets it and class 5 does not.
            if (mercenary.mercenaryClass >= 6) {
                LottieAnimationView animationView = (LottieAnimationView) frameLayout.getChildAt(0);
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }

            if (mercenary.repeat) {
                ImageView repeatImageView = (ImageView) frameLayout.getChildAt(6);
                repeatImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTenRecruitCost(int costCount, boolean isRecruit) {
        // The cost shown is fixed at 1200 diamonds whatever costCount holds. isRecruit picks
        // anim_recruit_gem10_purple.json when true and anim_recruit_gem10_gold.json otherwise.
        mCostTextView.setText("1200");
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_shop_diamonds);
        mCostTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        mTopAnimationView.setAnimation("anim_recruit_gem10_" + (isRecruit ? "purple" : "gold") + ".json");
        playTopAnimation();
    }

    public void setListener(Recruit10Listener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        dismissDialog();
    }

    @OnClick(R.id.btn_recruit)
    void recruit() {
        // The listener, if one is set, runs before the dialog closes.
        if (listener != null) {
            listener.onRecruit();
        }
        dismissDialog();
    }

    public interface Recruit10Listener {
        void onRecruit();
    }
}
