/*
 * Assigns TimeLimitBuffView's two annotated fields from the source view by id, and unbind() sets
 * them back to null.
 */
package cn.zalsara.suibian.views.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.iwgang.countdownview.CountdownView;

public class TimeLimitBuffView_ViewBinding implements Unbinder {
  private TimeLimitBuffView target;

  public TimeLimitBuffView_ViewBinding(TimeLimitBuffView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is absent or the
    // view has another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageView'", ImageView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", CountdownView.class);
  }

  @Override
  public void unbind() {
    TimeLimitBuffView target = this.target;
    // Unbinding twice is an error, so unbind() may only be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, which the null check above relies on.
    this.target = null;

    target.mImageView = null;
    target.mTimeView = null;
  }
}
