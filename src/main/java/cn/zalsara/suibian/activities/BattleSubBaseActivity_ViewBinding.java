/*
 * Binds BattleSubBaseActivity's view fields and click handlers to a layout, in the way ButterKnife
 * does. The constructor looks up each view in source, assigns it to the activity's field, and
 * keeps each clickable view so it can attach a debouncing listener that calls the matching
 * handler. unbind reverses this: it clears the fields and listeners and drops the target, so it
 * can run only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.StepProgressView;

public class BattleSubBaseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null marks the bindings as cleared.
   */
  private BattleSubBaseActivity target;

  /**
   * Each clickable view is stored only so unbind can detach its listener.
   */
  private View towerLockView;

  private View towerAttackView;

  private View barView;

  private View closeView;

  private View energyView;

  private View levelUpView;

  private View deployButtonView;

  /**
   * Each required lookup throws if the id is not found in source. The description string names the
   * field or method in that error message.
   */
  public BattleSubBaseActivity_ViewBinding(BattleSubBaseActivity target, View source) {
    this.target = target;

    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
    target.mMemberCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mMemberCountTextView'", TextView.class);
    target.mAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
    target.mEquipmentLayout = Utils.findRequiredViewAsType(source, R.id.cl_eqm, "field 'mEquipmentLayout'", ConstraintLayout.class);
    target.mEquipmentEnergyProgressView = Utils.findRequiredViewAsType(source, R.id.pv_energy, "field 'mEquipmentEnergyProgressView'", StepProgressView.class);
    target.mEquipmentLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_eqm_level, "field 'mEquipmentLevelTextView'", TextView.class);
    target.mEquipmentAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_eqm_ability, "field 'mEquipmentAbilityTextView'", TextView.class);
    target.mEquipmentLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_eqm, "field 'mEquipmentLevelProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mDeployCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_deploy_count, "field 'mDeployCountTextView'", TextView.class);
    target.mDeployAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_deploy_ability, "field 'mDeployAbilityTextView'", TextView.class);
    // One local variable is reused for every view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_deploy, "field 'mDeployButton' and method 'deployClick'");
    target.mDeployButton = Utils.castView(view, R.id.btn_deploy, "field 'mDeployButton'", StateButton.class);
    deployButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one's
    // re-enable has run, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deployClick();
      }
    });
    target.mDeployLayout = Utils.findRequiredViewAsType(source, R.id.cl_deploy, "field 'mDeployLayout'", ConstraintLayout.class);
    target.mTowerBaseImageView = Utils.findRequiredViewAsType(source, R.id.iv_tower_base, "field 'mTowerBaseImageView'", ImageView.class);
    target.mTowerLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_tower_level, "field 'mTowerLevelTextView'", TextView.class);
    target.mTowerHPTextView = Utils.findRequiredViewAsType(source, R.id.tv_tower_hp, "field 'mTowerHPTextView'", TextView.class);
    target.mTowerATKTextView = Utils.findRequiredViewAsType(source, R.id.tv_tower_atk, "field 'mTowerATKTextView'", TextView.class);
    target.mTowerDEFTextView = Utils.findRequiredViewAsType(source, R.id.tv_tower_def, "field 'mTowerDEFTextView'", TextView.class);
    target.mTowerSPDTextView = Utils.findRequiredViewAsType(source, R.id.tv_tower_spd, "field 'mTowerSPDTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tower_lock, "field 'mTowerLockButton' and method 'towerLockClick'");
    target.mTowerLockButton = Utils.castView(view, R.id.btn_tower_lock, "field 'mTowerLockButton'", Button.class);
    towerLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.towerLockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tower_attack, "field 'mTowerAttackButton' and method 'towerAttackClick'");
    target.mTowerAttackButton = Utils.castView(view, R.id.btn_tower_attack, "field 'mTowerAttackButton'", Button.class);
    towerAttackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.towerAttackClick();
      }
    });
    target.mTowerLayout = Utils.findRequiredViewAsType(source, R.id.cl_tower, "field 'mTowerLayout'", ConstraintLayout.class);
    // btn_bar, btn_close, btn_energy and btn_levelup get only a listener; no field on the activity
    // holds them.
    view = Utils.findRequiredView(source, R.id.btn_bar, "method 'onBarClick'");
    barView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_energy, "method 'energyClick'");
    energyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.energyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_levelup, "method 'levelupClick'");
    levelUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelupClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and then cleared, so a second unbind call throws instead of
    // running twice.
    BattleSubBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer points at the views.
    target.mLevelTextView = null;
    target.mMemberCountTextView = null;
    target.mAbilityTextView = null;
    target.mEquipmentLayout = null;
    target.mEquipmentEnergyProgressView = null;
    target.mEquipmentLevelTextView = null;
    target.mEquipmentAbilityTextView = null;
    target.mEquipmentLevelProgressBar = null;
    target.mRecyclerView = null;
    target.mDeployCountTextView = null;
    target.mDeployAbilityTextView = null;
    target.mDeployButton = null;
    target.mDeployLayout = null;
    target.mTowerBaseImageView = null;
    target.mTowerLevelTextView = null;
    target.mTowerHPTextView = null;
    target.mTowerATKTextView = null;
    target.mTowerDEFTextView = null;
    target.mTowerSPDTextView = null;
    target.mTowerLockButton = null;
    target.mTowerAttackButton = null;
    target.mTowerLayout = null;

    // Listeners are removed so the views no longer hold callbacks that reach the activity.
    towerLockView.setOnClickListener(null);
    towerLockView = null;
    towerAttackView.setOnClickListener(null);
    towerAttackView = null;
    barView.setOnClickListener(null);
    barView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    energyView.setOnClickListener(null);
    energyView = null;
    levelUpView.setOnClickListener(null);
    levelUpView = null;
    deployButtonView.setOnClickListener(null);
    deployButtonView = null;
  }
}
