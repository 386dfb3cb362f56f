/*
 * Hooks BaseManagerActivity's text view, carousel list and three state buttons, plus its five
 * click handlers, to views under the given root, and unbind clears them. Every lookup is required,
 * so a missing id or a wrong view type fails immediately with a message naming the field or
 * method. Each click passes through DebouncingOnClickListener, which drops repeat clicks that
 * arrive before the first one is handled.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class BaseManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value makes any further unbind call throw.
   */
  private BaseManagerActivity target;
  /**
   * There is one view reference per clickable button. They are held only so unbind can remove the
   * listeners.
   */
  private View setMainButtonView;
  private View upgradeButtonView;
  private View buildButtonView;
  private View closeButtonView;
  private View faqButtonView;

  public BaseManagerActivity_ViewBinding(BaseManagerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    View view;
    // Set-main, upgrade and build are each found once and used for both a StateButton field and a
    // click method.
    view = Utils.findRequiredView(source, R.id.btn_set_main, "field 'mSetMainButton' and method 'setMainClick'");
    target.mSetMainButton = Utils.castView(view, R.id.btn_set_main, "field 'mSetMainButton'", StateButton.class);
    setMainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'mUpgradeButton' and method 'upgradeClick'");
    target.mUpgradeButton = Utils.castView(view, R.id.btn_upgrade, "field 'mUpgradeButton'", StateButton.class);
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upgradeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_build, "field 'mBuildButton' and method 'buildClick'");
    target.mBuildButton = Utils.castView(view, R.id.btn_build, "field 'mBuildButton'", StateButton.class);
    buildButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buildClick();
      }
    });
    // Close and FAQ have click handlers but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'faqClick'");
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faqClick();
      }
    });
  }

  public void unbind() {
    BaseManagerActivity target = this.target;
    // Unbinding twice is an error, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentTextView = null;
    target.mSetMainButton = null;
    target.mUpgradeButton = null;
    target.mBuildButton = null;

    // Removing the five listeners drops the references the views hold to the activity through this
    // binding.
    setMainButtonView.setOnClickListener(null);
    setMainButtonView = null;
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    buildButtonView.setOnClickListener(null);
    buildButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
  }
}
