/*
 * Connects ResearchCombineActivity's views and click handlers to its layout: the constructor finds
 * each required view by id, assigns it into the activity's fields, and attaches debounced
 * listeners that call combineClick, switchClick and closeClick. The buttons are kept so unbind can
 * detach them.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ResearchCombineActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private ResearchCombineActivity target;

  private View combineButton;

  private View switchButton;

  private View closeButton;

  public ResearchCombineActivity_ViewBinding(final ResearchCombineActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type; the quoted field name goes into
    // that failure's message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRequireLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mRequireLayout'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_combine, "method 'combineClick'");
    combineButton = view;
    // Debouncing keeps rapid repeat taps from calling combineClick more than once in the same
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.combineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch, "method 'switchClick'");
    switchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResearchCombineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRequireLayout = null;
    target.mTitleTextView = null;

    combineButton.setOnClickListener(null);
    combineButton = null;
    switchButton.setOnClickListener(null);
    switchButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
