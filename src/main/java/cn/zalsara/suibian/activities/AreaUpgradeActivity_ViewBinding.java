/*
 * Binds AreaUpgradeActivity's view fields and click handlers to views under the given root, and
 * unbind undoes all of it. Every lookup is required, so a missing id or a wrong view type fails
 * with a message naming the field or method. Clicks are wrapped in ButterKnife's
 * DebouncingOnClickListener, which drops repeat clicks that arrive before the first one is
 * handled.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class AreaUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. unbind uses this as its guard against being called twice.
   */
  private AreaUpgradeActivity target;
  /**
   * These view references are kept only so that unbind can detach their click listeners.
   */
  private View mainButtonView;
  private View closeButtonView;
  private View faqButtonView;

  public AreaUpgradeActivity_ViewBinding(AreaUpgradeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
    target.mMainProgressPar = Utils.findRequiredViewAsType(source, R.id.pb_main, "field 'mMainProgressPar'", ProgressBar.class);
    target.mMainProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'mMainProgressTextView'", TextView.class);
    View view;
    // btn_main is looked up once and the same view is used for both the mMainButton field and the
    // onMainUpgradeClick handler.
    view = Utils.findRequiredView(source, R.id.btn_main, "field 'mMainButton' and method 'onMainUpgradeClick'");
    target.mMainButton = Utils.castView(view, R.id.btn_main, "field 'mMainButton'", ImageButton.class);
    mainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainUpgradeClick();
      }
    });
    target.mRegionTextView = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mRegionTextView'", TextView.class);
    // Close and FAQ buttons get a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onFaqClick'");
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClick();
      }
    });
  }

  public void unbind() {
    AreaUpgradeActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLevelTextView = null;
    target.mMainProgressPar = null;
    target.mMainProgressTextView = null;
    target.mMainButton = null;
    target.mRegionTextView = null;

    // Detaching the listeners drops the references from the views back to the activity, so the
    // views no longer keep it reachable.
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
  }
}
