/*
 * ButterKnife binding for TechnologyTreeActivity. The constructor finds the required tree widget
 * and close button in the source view and routes close clicks to closeClick. unbind nulls the
 * field and detaches the listener so the activity is no longer referenced.
 */
package cn.zalsara.suibian.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.TechnologyTree;

public class TechnologyTreeActivity_ViewBinding implements Unbinder {
  private TechnologyTreeActivity target;

  private View closeView;

  public TechnologyTreeActivity_ViewBinding(final TechnologyTreeActivity target, View source) {
    this.target = target;

    View view;
    target.mTechnologyTree = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mTechnologyTree'", TechnologyTree.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    TechnologyTreeActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTechnologyTree = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
