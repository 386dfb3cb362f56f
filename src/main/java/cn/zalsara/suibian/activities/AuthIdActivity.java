/*
 * Collects a name, an ID card number, a phone number and an SMS code for real-name verification.
 * sendCodeClick requests a code for the entered phone and starts the button's countdown on
 * success. submitClick checks the four fields in order and posts a RealNameAuthRequest, and it
 * closes the screen when that succeeds. Errors from either request are shown through
 * ErrorToastListener.
 */
package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.RealNameAuthRequest;
import cn.zalsara.suibian.utils.IdCardValidator;
import cn.zalsara.suibian.views.widgets.SendValidateButton;

public class AuthIdActivity extends BaseActivity {

  @BindView(R.id.et_code)
  EditText mCodeEditText;
  @BindView(R.id.et_idcard)
  EditText mIdCardEditText;
  @BindView(R.id.et_name)
  EditText mNameEditText;
  @BindView(R.id.et_phone)
  EditText mPhoneEditText;
  @BindView(R.id.send_code_button)
  SendValidateButton mSendCodeButton;

  public static void start(Context context) {
    // A null context returns silently and starts nothing.
    if (context == null) {
      return;
    }
    context.startActivity(new Intent(context, AuthIdActivity.class));
  }

  @OnClick(R.id.btn_close)
  void closeClick() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_id);
    ButterKnife.bind(this);
    // The enabled and disabled colours are both set to white, so the button's colour does not
    // change with its state.
    mSendCodeButton.setDisableColor(ContextCompat.getColor(this, R.color.white));
    mSendCodeButton.setEnableColor(ContextCompat.getColor(this, R.color.white));
  }

  @OnClick(R.id.send_code_button)
  void sendCodeClick() {
    // Disabled before the check, so a second tap cannot send another request while one is pending.
    // Each failure path below enables it again.
    mSendCodeButton.setEnabled(false);
    String phone = mPhoneEditText.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
      mSendCodeButton.setEnabled(true);
      return;
    }
    ApiClient.getInstance().sendCode(phone, 4, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        // On success the button is not enabled again here. startCountdown takes over from this
        // point.
        mSendCodeButton.startCountdown();
        Toast.makeText(AuthIdActivity.this, R.string.mobile_action_send,
            Toast.LENGTH_SHORT).show();
      }
    }, new ErrorToastListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // The parent still shows the error toast. The button is then enabled again so the user can
        // retry.
        super.onErrorResponse(error);
        mSendCodeButton.setEnabled(true);
      }
    });
  }

  @OnClick(R.id.btn_submit)
  void submitClick() {
    // The checks run as name, ID card, phone, then code. Each one stops at the first failure with
    // a toast, so one tap reports only one problem.
    String name = mNameEditText.getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
      return;
    }
    String id = mIdCardEditText.getText().toString().trim();
    if (!IdCardValidator.isValid(id)) {
      Toast.makeText(this, "请输入正确身份证", Toast.LENGTH_SHORT).show();
      return;
    }
    String phone = mPhoneEditText.getText().toString().trim();
    // Only the length is checked: the trimmed text must be exactly 11 characters, whatever they
    // are.
    if (phone.length() != 11) {
      Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
      return;
    }
    String code = mCodeEditText.getText().toString().trim();
    if (TextUtils.isEmpty(code)) {
      Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
      return;
    }
    ApiClient.getInstance().addRequest(
        new RealNameAuthRequest(name, id, phone, code, new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
            // Only success closes the screen. On failure the fields stay filled so the user can
            // submit again.
            finish();
          }
        }, new ErrorToastListener()));
  }
}
