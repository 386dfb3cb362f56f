/*
 * Connects BaseResourceDialog's annotated views and click handlers. ButterKnife.bind constructs
 * this class with the inflated layout; it fills the three fields and routes the right and cancel
 * buttons to rightClick and cancelClick. Every lookup is required, so a layout missing one of
 * these ids throws at bind time with a message naming the field or method.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class BaseResourceDialog_ViewBinding implements Unbinder {
  private View rightButtonView;
  private View cancelButtonView;

  public BaseResourceDialog_ViewBinding(final BaseResourceDialog target, View source) {
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mRequireLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mRequireLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightButton' and method 'rightClick'");
    target.mRightButton = Utils.castView(view, R.id.btn_right, "field 'mRightButton'", StateButton.class);
    rightButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives in the same frame as the one before
    // it, which limits rapid double taps on rightClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
