/*
 * Connects the avatar, ability text and button of a deploy grid cell to DeployAdapter.VH, and
 * routes taps on the button to its onClick.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.StateButton;

public final class DeployAdapter$VH_ViewBinding implements Unbinder {
  private View buttonView;

  public DeployAdapter$VH_ViewBinding(final DeployAdapter.VH target, View source) {
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    target.mAbilityTextView = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
    View view;
    // The button is looked up once, cast to StateButton for the field and reused as the click
    // target. The debouncing listener drops repeated taps that arrive before the previous tap has
    // been handled.
    target.mButton = Utils.castView(view = Utils.findRequiredView(source, R.id.btn, "field 'mButton' and method 'onClick'"), R.id.btn, "field 'mButton'", StateButton.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
