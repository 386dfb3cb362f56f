/*
 * Shows a full-screen dialog with the result of a single mercenary recruit. The constructor
 * inflates and binds the layout, shows the dialog, and fills in the avatar, class name, class
 * color and type icon. The caller then calls showEnergyCost, showGemCost or showFreeCost, each of
 * which sets the cost line and plays a chosen top animation. When that animation ends, the
 * profile, cost and buttons become visible, plus the repeat mark and the class-6-and-up animation
 * when they apply. Both buttons close the dialog, and the recruit button first notifies an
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

public class MercenaryRecruitDialog {

    @BindView(R.id.lav_top)
    LottieAnimationView mTopAnimationView;
    @BindView(R.id.lav_s)
    LottieAnimationView mSAnimationView;
    @BindView(R.id.iv_top)
    ImageView mTopImageView;
    @BindView(R.id.btn_ok)
    StateButton mOkButton;
    @BindView(R.id.btn_recruit)
    StateButton mRecruitButton;
    @BindView(R.id.iv_frame)
    ImageView mFrameImageView;
    @BindView(R.id.iv_repeat)
    ImageView mRepeatImageView;
    @BindView(R.id.tv_cost)
    TextView mCostTextView;
    @BindView(R.id.circleImageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_class)
    TextView mClassTextView;
    @BindView(R.id.iv_type_frame)
    ImageView mTypeFrameImageView;
    @BindView(R.id.iv_type)
    ImageView mTypeImageView;

    private Dialog dialog;
    private Context context;
    private RecruitListener listener;
    /**
     * The recruited mercenary. Its info, class, attribute and repeat flag decide what is shown.
     */
    private MercenarySkill info;

    public MercenaryRecruitDialog(Context context, MercenarySkill info) {
        this.context = context;
        this.info = info;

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
        // The fresh FrameLayout root receives the inflated layout and is itself returned, bound
        // and used as the window content.
        View layout = inflater.inflate(R.layout.dialog_mercenary_recruit, new FrameLayout(context));
        ButterKnife.bind(this, layout);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.custom_dialog);
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.setContentView(layout);
        }

        bindProfile();
    }

    /**
     * Runs right after binding, so the profile is already filled while the reveal waits for the
     * top animation.
     */
    private void bindProfile() {
        mCircleImageView.setUser(info.info);
        mClassTextView.setText(UiUtils.getGradeName(info.mercenaryClass));
        mClassTextView.setTextColor(ContextCompat.getColor(context, UiUtils.getCampColor(info.mercenaryClass)));
        mTypeImageView.setImageResource(UiUtils.getMercenaryTypeIcon(info.attribute));
    }

    private void playTopAnimation() {
        mTopAnimationView.playAnimation();
        mTopAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTopImageView.setVisibility(View.VISIBLE);
                mFrameImageView.setVisibility(View.VISIBLE);
                mOkButton.setVisibility(View.VISIBLE);
                mRecruitButton.setVisibility(View.VISIBLE);
                mCostTextView.setVisibility(View.VISIBLE);
                mCircleImageView.setVisibility(View.VISIBLE);
                mClassTextView.setVisibility(View.VISIBLE);
                mTypeFrameImageView.setVisibility(View.VISIBLE);
                mTypeImageView.setVisibility(View.VISIBLE);
                // The repeat mark and the lav_s animation appear only when they apply. For
                // example, a class 6 mercenary that is a repeat shows both, while a new class 5
                // one shows neither.
                if (info.repeat) {
                    mRepeatImageView.setVisibility(View.VISIBLE);
                }
                if (info.mercenaryClass >= 6) {
                    mSAnimationView.playAnimation();
                    mSAnimationView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A positive useEnergyTimes switches to the ticket icon with a cost of 1. Zero or a negative
     * value shows the energy icon with 100. For example, 0 gives 100 energy and 2 gives 1 ticket.
     */
    public void showEnergyCost(int useEnergyTimes, boolean isRecruit) {
        int id = R.drawable.icon_energy;
        String text = "100";
        if (useEnergyTimes > 0) {
            id = R.drawable.icon_energy_ticket;
            text = "1";
        }
        mCostTextView.setText(text);
        Drawable drawable = context.getResources().getDrawable(id);
        mCostTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // When isRecruit is true the purple energy animation plays; otherwise the green one does.
        mTopAnimationView.setAnimation("anim_recruit_energy_" + (isRecruit ? "purple" : "green") + ".json");
        playTopAnimation();
    }

    /**
     * Follows the same rule as showEnergyCost, but with gems: a positive useGemTimes shows 1 gem
     * ticket, and anything else shows 120 diamonds.
     */
    public void showGemCost(int useGemTimes, boolean isRecruit) {
        int id = R.drawable.ic_shop_diamonds;
        String text = "120";
        if (useGemTimes > 0) {
            id = R.drawable.icon_gem_ticket;
            text = "1";
        }
        mCostTextView.setText(text);
        Drawable drawable = context.getResources().getDrawable(id);
        mCostTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        mTopAnimationView.setAnimation("anim_recruit_gem1_" + (isRecruit ? "purple" : "gold") + ".json");
        playTopAnimation();
    }

    /**
     * Sets the cost invisible and disables the recruit button before playing the gold single-gem
     * animation. A disabled button takes no clicks, so recruit cannot be triggered from it.
     */
    public void showFreeCost() {
        mCostTextView.setVisibility(View.INVISIBLE);
        mRecruitButton.setEnabled(false);

        mTopAnimationView.setAnimation("anim_recruit_gem1_gold.json");
        playTopAnimation();
    }

    public void setListener(RecruitListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        dismissDialog();
    }

    @OnClick(R.id.btn_recruit)
    void recruit() {
        // The listener, if one is set, is told before the dialog closes.
        if (listener != null) {
            listener.onRecruit();
        }
        dismissDialog();
    }

    public interface RecruitListener {
        void onRecruit();
    }
}
