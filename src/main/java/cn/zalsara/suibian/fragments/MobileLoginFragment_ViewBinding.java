/*
 * Fills MobileLoginFragment's two edit fields and two buttons from the inflated layout by id when
 * ButterKnife.bind runs.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class MobileLoginFragment_ViewBinding implements Unbinder {
  public MobileLoginFragment_ViewBinding(MobileLoginFragment target, View source) {
    // Each lookup fails if the id is absent or the view is not of the given class; the quoted text
    // names the field in that failure.
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mMobileEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEditText'", EditText.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    target.mFindPwdButton = Utils.findRequiredViewAsType(source, R.id.btn_find_pwd, "field 'mFindPwdButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
