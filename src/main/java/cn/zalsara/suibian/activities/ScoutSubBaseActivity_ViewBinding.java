/*
 * Wires ScoutSubBaseActivity to its layout. The constructor looks up each view in source, assigns
 * it to the activity's field and attaches debouncing click listeners that forward to the
 * activity's click methods. The six clickable views are kept in fields so that unbind can detach
 * their listeners, and unbind also nulls every view field on the activity. Lookups use the
 * required-view helpers, so a missing id or wrong view type fails at bind time with a message
 * naming the field or method.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.StepProgressView;
import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;

public class ScoutSubBaseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    private ScoutSubBaseActivity target;

    /**
     * These clicked views are held only so that unbind can remove their listeners.
     */
    private View launchView;
    private View oneKeyAttackView;
    private View barView;
    private View closeView;
    private View energyView;
    private View levelupView;

    public ScoutSubBaseActivity_ViewBinding(final ScoutSubBaseActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs a click listener.
        View view;
        target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
        target.mMemberCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mMemberCountTextView'", TextView.class);
        target.mAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
        target.mEquipmentLayout = Utils.findRequiredViewAsType(source, R.id.cl_eqm, "field 'mEquipmentLayout'", ConstraintLayout.class);
        target.mEquipmentEnergyProgressView = Utils.findRequiredViewAsType(source, R.id.pv_energy, "field 'mEquipmentEnergyProgressView'", StepProgressView.class);
        target.mEquipmentLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_eqm_level, "field 'mEquipmentLevelTextView'", TextView.class);
        target.mEquipmentAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_eqm_ability, "field 'mEquipmentAbilityTextView'", TextView.class);
        target.mEquipmentLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_eqm, "field 'mEquipmentLevelProgressBar'", ProgressBar.class);
        target.mLaunchLayout = Utils.findRequiredViewAsType(source, R.id.cl_launch, "field 'mLaunchLayout'", ConstraintLayout.class);
        target.mTargetLayout = Utils.findRequiredViewAsType(source, R.id.cl_target, "field 'mTargetLayout'", ConstraintLayout.class);
        // One lookup serves both the field and the click handler, so findRequiredView is followed
        // by castView instead of findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.btn_launch, "field 'mLaunchButton' and method 'launchClick'");
        target.mLaunchButton = Utils.castView(view, R.id.btn_launch, "field 'mLaunchButton'", StateButton.class);
        launchView = view;
        // DebouncingOnClickListener filters out repeated clicks in quick succession before
        // forwarding to launchClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.launchClick();
            }
        });
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cdv_launch, "field 'mCountdownView'", CountdownView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.av_launch, "field 'mAnimationView'", LottieAnimationView.class);
        target.mTargetsContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_target_container, "field 'mTargetsContainerLayout'", FrameLayout.class);
        target.mLaunchReadyTextView = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'mLaunchReadyTextView'", TextView.class);
        target.mScoutLayout = Utils.findRequiredViewAsType(source, R.id.fl_scout, "field 'mScoutLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_one_key_attack, "field 'mOneKeyAttackButton' and method 'oneKeyAttackClick'");
        target.mOneKeyAttackButton = Utils.castView(view, R.id.btn_one_key_attack, "field 'mOneKeyAttackButton'", StateButton.class);
        oneKeyAttackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oneKeyAttackClick();
            }
        });
        // btn_bar, btn_close, btn_energy and btn_levelup have only click methods and no field, so
        // they are looked up without a cast.
        view = Utils.findRequiredView(source, R.id.btn_bar, "method 'onBarClick'");
        barView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_energy, "method 'energyClick'");
        energyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.energyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_levelup, "method 'levelupClick'");
        levelupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.levelupClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so the rest of the method can
        // still null the activity's fields.
        ScoutSubBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLevelTextView = null;
        target.mMemberCountTextView = null;
        target.mAbilityTextView = null;
        target.mEquipmentLayout = null;
        target.mEquipmentEnergyProgressView = null;
        target.mEquipmentLevelTextView = null;
        target.mEquipmentAbilityTextView = null;
        target.mEquipmentLevelProgressBar = null;
        target.mLaunchLayout = null;
        target.mTargetLayout = null;
        target.mLaunchButton = null;
        target.mCountdownView = null;
        target.mAnimationView = null;
        target.mTargetsContainerLayout = null;
        target.mLaunchReadyTextView = null;
        target.mScoutLayout = null;
        target.mOneKeyAttackButton = null;
        // Listeners are removed so that the views stop calling into the activity after unbinding.
        launchView.setOnClickListener(null);
        launchView = null;
        oneKeyAttackView.setOnClickListener(null);
        oneKeyAttackView = null;
        barView.setOnClickListener(null);
        barView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        energyView.setOnClickListener(null);
        energyView = null;
        levelupView.setOnClickListener(null);
        levelupView = null;
    }
}
