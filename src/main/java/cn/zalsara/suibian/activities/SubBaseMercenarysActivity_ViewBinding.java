/*
 * Binds the mercenary screen's views to its fields and wires the add and close buttons to its
 * click methods, undoing both in unbind. Clicks go through DebouncingOnClickListener, which
 * ignores further clicks until it re-enables itself on a later main-thread pass. The two button
 * views are kept in fields so unbind can remove their listeners.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class SubBaseMercenarysActivity_ViewBinding implements Unbinder {
  private SubBaseMercenarysActivity target;

  private View addButtonView;

  private View closeButtonView;

  public SubBaseMercenarysActivity_ViewBinding(SubBaseMercenarysActivity target, View source) {
    this.target = target;

    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
    target.mCurrentExpTextView = Utils.findRequiredViewAsType(source, R.id.tv_current_exp, "field 'mCurrentExpTextView'", TextView.class);
    target.mNextExpTextView = Utils.findRequiredViewAsType(source, R.id.tv_next_exp, "field 'mNextExpTextView'", TextView.class);
    target.mTypeImageView = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mTypeImageView'", ImageView.class);
    View view;
    // btn_add serves as both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddButton' and method 'addLimitClick'");
    target.mAddButton = Utils.castView(view, R.id.btn_add, "field 'mAddButton'", StateButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLimitClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mMemberTextView = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mMemberTextView'", TextView.class);
    // btn_close has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubBaseMercenarysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind a second time throws, because target is already null.
    this.target = null;

    target.mLevelTextView = null;
    target.mCurrentExpTextView = null;
    target.mNextExpTextView = null;
    target.mTypeImageView = null;
    target.mAddButton = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mMemberTextView = null;

    // Removing the listeners stops a later click from reaching the activity after its fields are
    // cleared.
    addButtonView.setOnClickListener(null);
    addButtonView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
