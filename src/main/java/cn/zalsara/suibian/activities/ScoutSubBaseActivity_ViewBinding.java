package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.StepProgressView;
import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds the activity's views and click methods to the layout ids. The description strings name the
 * field or method in the error raised when a required view is missing.
 */
public class ScoutSubBaseActivity_ViewBinding implements Unbinder {
    private ScoutSubBaseActivity target;

    private View launchView;
    private View oneKeyAttackView;
    private View barView;
    private View closeView;
    private View energyView;
    private View levelupView;

    public ScoutSubBaseActivity_ViewBinding(final ScoutSubBaseActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, which is stored in its own field after the listener is
        // set.
        View view;
        target.mLevelTextView = c_2.c(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
        target.mMemberCountTextView = c_2.c(source, R.id.tv_member_count, "field 'mMemberCountTextView'", TextView.class);
        target.mAbilityTextView = c_2.c(source, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
        target.mEquipmentLayout = c_2.c(source, R.id.cl_eqm, "field 'mEquipmentLayout'", ConstraintLayout.class);
        target.mEquipmentEnergyProgressView = c_2.c(source, R.id.pv_energy, "field 'mEquipmentEnergyProgressView'", StepProgressView.class);
        target.mEquipmentLevelTextView = c_2.c(source, R.id.tv_eqm_level, "field 'mEquipmentLevelTextView'", TextView.class);
        target.mEquipmentAbilityTextView = c_2.c(source, R.id.tv_eqm_ability, "field 'mEquipmentAbilityTextView'", TextView.class);
        target.mEquipmentLevelProgressBar = c_2.c(source, R.id.pb_eqm, "field 'mEquipmentLevelProgressBar'", ProgressBar.class);
        target.mLaunchLayout = c_2.c(source, R.id.cl_launch, "field 'mLaunchLayout'", ConstraintLayout.class);
        target.mTargetLayout = c_2.c(source, R.id.cl_target, "field 'mTargetLayout'", ConstraintLayout.class);
        // The view is looked up once as a View to attach the click listener, then cast to
        // StateButton for the field. The same pattern is used for the one-key attack button.
        view = c_2.b(source, R.id.btn_launch, "field 'mLaunchButton' and method 'launchClick'");
        target.mLaunchButton = c_2.a(view, R.id.btn_launch, "field 'mLaunchButton'", StateButton.class);
        launchView = view;
        // Routes the click to launchClick, which acts by launchState.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.launchClick();
            }
        });
        target.mCountdownView = c_2.c(source, R.id.cdv_launch, "field 'mCountdownView'", CountdownView.class);
        target.mAnimationView = c_2.c(source, R.id.av_launch, "field 'mAnimationView'", LottieAnimationView.class);
        target.mTargetsContainerLayout = c_2.c(source, R.id.fl_target_container, "field 'mTargetsContainerLayout'", FrameLayout.class);
        target.mLaunchReadyTextView = c_2.c(source, R.id.tv_ready, "field 'mLaunchReadyTextView'", TextView.class);
        target.mScoutLayout = c_2.c(source, R.id.fl_scout, "field 'mScoutLayout'", FrameLayout.class);
        view = c_2.b(source, R.id.btn_one_key_attack, "field 'mOneKeyAttackButton' and method 'oneKeyAttackClick'");
        target.mOneKeyAttackButton = c_2.a(view, R.id.btn_one_key_attack, "field 'mOneKeyAttackButton'", StateButton.class);
        oneKeyAttackView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.oneKeyAttackClick();
            }
        });
        // The bar, close, energy and level-up buttons are bound only for clicks and have no
        // activity field.
        view = c_2.b(source, R.id.btn_bar, "method 'onBarClick'");
        barView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onBarClick();
            }
        });
        view = c_2.b(source, R.id.btn_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.closeClick();
            }
        });
        view = c_2.b(source, R.id.btn_energy, "method 'energyClick'");
        energyView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.energyClick();
            }
        });
        view = c_2.b(source, R.id.btn_levelup, "method 'levelupClick'");
        levelupView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.levelupClick();
            }
        });
    }
}
