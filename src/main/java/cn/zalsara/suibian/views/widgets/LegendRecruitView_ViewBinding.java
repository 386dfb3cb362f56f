/*
 * Connects LegendRecruitView to its inflated views. The constructor looks up the piece text,
 * button and title light by id, stores them in the target's fields, and routes button clicks
 * through a debouncing listener to recruitClick. unbind clears those fields and the listener. It
 * can run once: a second call finds target null and throws.
 */
package cn.zalsara.suibian.views.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class LegendRecruitView_ViewBinding implements Unbinder {
  private LegendRecruitView target;

  private View buttonView;

  public LegendRecruitView_ViewBinding(final LegendRecruitView target, View source) {
    this.target = target;

    View view;
    // The description strings name the field in the exception thrown when a required view is
    // missing.
    target.mPieceTextView = Utils.findRequiredViewAsType(source, R.id.tv_lg, "field 'mPieceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_lg, "field 'mButton' and method 'recruitClick'");
    target.mButton = Utils.castView(view, R.id.btn_lg, "field 'mButton'", Button.class);
    // The button is kept so unbind can remove its click listener.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recruitClick();
      }
    });
    target.mTitleLightImageView = Utils.findRequiredViewAsType(source, R.id.iv_lg_title_light, "field 'mTitleLightImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LegendRecruitView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPieceTextView = null;
    target.mButton = null;
    target.mTitleLightImageView = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
