/*
 * Attaches AuthIdActivity's four text fields, its send-code button and its click handlers to views
 * under the given root, and unbind releases them. Every lookup is required, so a missing id or a
 * wrong view type fails with a message naming the field or method. Clicks go through
 * DebouncingOnClickListener, which drops repeat clicks arriving before the first one is handled.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.SendValidateButton;

public class AuthIdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. unbind uses this as its guard against a second call.
   */
  private AuthIdActivity target;
  /**
   * These view references are kept only so that unbind can remove their click listeners.
   */
  private View sendCodeButtonView;
  private View closeButtonView;
  private View submitButtonView;

  public AuthIdActivity_ViewBinding(AuthIdActivity target, View source) {
    this.target = target;

    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditText'", EditText.class);
    target.mIdCardEditText = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mIdCardEditText'", EditText.class);
    View view;
    // The send-code view serves as both the mSendCodeButton field and the sendCodeClick target, so
    // it is found once and cast to SendValidateButton.
    view = Utils.findRequiredView(source, R.id.send_code_button, "field 'mSendCodeButton' and method 'sendCodeClick'");
    target.mSendCodeButton = Utils.castView(view, R.id.send_code_button, "field 'mSendCodeButton'", SendValidateButton.class);
    sendCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCodeClick();
      }
    });
    // Close and submit are bound to methods only and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
  }

  public void unbind() {
    AuthIdActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEditText = null;
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mIdCardEditText = null;
    target.mSendCodeButton = null;

    // Removing the listeners breaks the link from each view back to the activity.
    sendCodeButtonView.setOnClickListener(null);
    sendCodeButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
