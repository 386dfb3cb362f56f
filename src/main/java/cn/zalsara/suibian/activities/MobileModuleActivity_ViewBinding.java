/*
 * Looks up MobileModuleActivity's close button, register button and fragment container by id,
 * failing if any is missing or of the wrong type. unbind nulls them again. The activity sets its
 * own click handlers, so no listeners are bound here.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class MobileModuleActivity_ViewBinding implements Unbinder {
  private MobileModuleActivity target;

  public MobileModuleActivity_ViewBinding(MobileModuleActivity target, View source) {
    this.target = target;

    target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.btn_top_close, "field 'mCloseImageButton'", Button.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mRegisterButton'", Button.class);
    target.mContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mContainerFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MobileModuleActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseImageButton = null;
    target.mRegisterButton = null;
    target.mContainerFrameLayout = null;
  }
}
