/*
 * Fills MobileRegisterFragment's view animator, four edit fields, the send-code button and two
 * other buttons from the inflated layout when ButterKnife.bind runs in onCreateView.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.SendValidateButton;

public class MobileRegisterFragment_ViewBinding implements Unbinder {
  public MobileRegisterFragment_ViewBinding(MobileRegisterFragment target, View source) {
    // Each lookup fails if the id is missing or the view is not of the stated class, naming the
    // field in the message.
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.register_view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.register_mobile_edit, "field 'mMobileEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEditText'", EditText.class);
    target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickNameTextView'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_pwd_edit, "field 'mPasswordEditText'", EditText.class);
    target.mSendCodeButton = Utils.findRequiredViewAsType(source, R.id.send_code_button, "field 'mSendCodeButton'", SendValidateButton.class);
    // The register_button id binds to mCodeConfirmButton, which verifies the code, while
    // register_confirm_button binds to mRegisterConfirmButton, which submits the registration.
    target.mCodeConfirmButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'mCodeConfirmButton'", Button.class);
    target.mRegisterConfirmButton = Utils.findRequiredViewAsType(source, R.id.register_confirm_button, "field 'mRegisterConfirmButton'", Button.class);
  }

  /**
   * No fields are cleared here, so the views stay referenced after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
