/*
 * Wires DefendSubBaseActivity to its layout. The constructor looks up each view by id into the
 * activity's fields and attaches click listeners that forward to the activity's handler methods,
 * and unbind undoes all of it. The views that received listeners are kept in fields only so that
 * unbind can detach them. Lookups are required, so a layout missing any of these ids fails in the
 * constructor instead of leaving a null field. unbind may run once; a second call throws.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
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

public class DefendSubBaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already cleared.
   */
  private DefendSubBaseActivity target;

  private View barView;

  private View deployView;

  private View closeView;

  private View energyView;

  private View levelupView;

  public DefendSubBaseActivity_ViewBinding(final DefendSubBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the message, so a missing or wrongly typed view reports which
    // field failed.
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
    // The deploy button is both a field and a click target. It is therefore found once as a plain
    // View, cast for the field, and kept in deployView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_deploy, "field 'mDeployButton' and method 'deployClick'");
    target.mDeployButton = Utils.castView(view, R.id.btn_deploy, "field 'mDeployButton'", StateButton.class);
    deployView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the first
    // one, so a double tap does not run deployClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deployClick();
      }
    });
    target.mDeployLayout = Utils.findRequiredViewAsType(source, R.id.cl_deploy, "field 'mDeployLayout'", ConstraintLayout.class);
    // Buttons used only for clicks are not stored on the activity; their views are kept here just
    // so the listeners can be detached later.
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
    levelupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelupClick();
      }
    });
  }

  @Override
  public void unbind() {
    DefendSubBaseActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail fast instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so the activity must not touch them.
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

    // Detaching the listeners stops late clicks from reaching an activity that is no longer bound.
    deployView.setOnClickListener(null);
    deployView = null;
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
