/*
 * Registers a new account by mobile number in two steps held in a ViewAnimator: child 0 takes the
 * number and a verification code, child 1 takes a nickname and password. sendCode requests a code,
 * and verifyCode checks it and stores the returned token with the number. register sends those
 * together with the nickname and hashed password, and returns the account to the host activity on
 * success. A Back key listener, set again on each resume, steps from child 1 back to child 0, and
 * from child 0 pops this fragment.
 */
package cn.zalsara.suibian.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MobileModuleActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.views.widgets.SendValidateButton;

public class MobileRegisterFragment extends Fragment {

    @BindView(R.id.register_view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.register_mobile_edit) EditText mMobileEditText;
    @BindView(R.id.code_edit) EditText mCodeEditText;
    @BindView(R.id.nick_name) EditText mNickNameTextView;
    @BindView(R.id.register_pwd_edit) EditText mPasswordEditText;
    @BindView(R.id.send_code_button) SendValidateButton mSendCodeButton;
    @BindView(R.id.register_button) Button mCodeConfirmButton;
    @BindView(R.id.register_confirm_button) Button mRegisterConfirmButton;

    /**
     * Token from a successful checkCode. register sends it, so step 1 relies on verifyCode having
     * succeeded.
     */
    private String verifyToken;
    /**
     * Starts as the "phoneNumber" argument and is replaced by the verified number, which register
     * uses instead of the edit text.
     */
    private String phoneNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_register, container, false);
        ButterKnife.bind(this, view);
        if (isAdded()) {
            setupViews();
        }
        return view;
    }

    private void setupViews() {
        // The "phoneNumber" argument is required, since its length is used to put the cursor after
        // the prefilled number.
        phoneNumber = getArguments().getString("phoneNumber");
        mMobileEditText.setText(phoneNumber);
        mMobileEditText.setSelection(phoneNumber.length());
        UiUtils.showKeyboardDelayed(getActivity(), mMobileEditText);
        mSendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        mCodeConfirmButton.setOnClickListener(new View.OnClickListener() { // 验证按钮
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
        mRegisterConfirmButton.setOnClickListener(new View.OnClickListener() { //注册按钮
            @Override
            public void onClick(View v) {
                register();
            }
        });
        UiUtils.disableSpaceInput(mNickNameTextView);
    }

    private void verifyCode() {
        String phone = mMobileEditText.getText().toString().trim();
        String code = mCodeEditText.getText().toString().trim();
        // The same type 1 is sent with sendCode.
        final int type = 1;
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), R.string.mobile_error_text, Toast.LENGTH_SHORT).show();
        } else {
            // No error listener is passed, so a failed check leaves the screen on step 0.
            ApiClient.getInstance().checkCode(phone, code, type, new Response.Listener<String>() {
                @Override
                public void onResponse(String token) {
                    // 验证成功, 切换到注册页面
                    phoneNumber = phone;
                    verifyToken = token;
                    switchStep(1);
                }
            }, null);
        }
    }

    private void register() {
        String nickName = mNickNameTextView.getText().toString().trim();
        // Unlike the nickname, the password is not trimmed, so spaces count toward its length.
        String password = mPasswordEditText.getText().toString();
        String md5Password = Md5Utils.md5(password);
        if (TextUtils.isEmpty(md5Password) || TextUtils.isEmpty(nickName)) {
            Toast.makeText(getContext(), R.string.mobile_error_text, Toast.LENGTH_SHORT).show();
        } else {
            // Length is checked on the raw text: "abc12" has 5 characters and is rejected with a
            // toast before any request.
            if (password.length() < 6) {
                Toast.makeText(getContext(), R.string.mobile_pwd_length_text, Toast.LENGTH_SHORT).show();
                return;
            }
            ApiClient.getInstance().register(phoneNumber, md5Password, nickName,
                    verifyToken, new Response.Listener<Account>() {
                    @Override
                    public void onResponse(Account account) {
                        Intent intent = new Intent();
                        intent.putExtra("account", account);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        UiUtils.hideKeyboard(getActivity());
                        getActivity().finish();
                    }
                }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // A failed registration clears UserProfile's stored preferences after the base
                    // error handling.
                    UserProfile.getInstance().clearPrefs();
                }
            });
        }
    }

    private void sendCode() {
        // Disabled at once so repeat taps send nothing while this runs. Each path that does not
        // start the countdown enables the button again.
        mSendCodeButton.setEnabled(false);
        final String phone = mMobileEditText.getText().toString().trim();
        final int type = 1;
        if (TextUtils.isEmpty(phone)) {
            // For an empty number the toast and the re-enable come after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    mSendCodeButton.setEnabled(true);
                }
            }, 500);
        } else {
            ApiClient.getInstance().sendCode(phone, type, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    mSendCodeButton.startCountDown();
                    Toast.makeText(getContext(), R.string.mobile_action_send, Toast.LENGTH_SHORT).show();
                }
            }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    mSendCodeButton.setEnabled(true);
                }
            });
        }

    }

    /**
     * Only 0 and 1 are handled; any other value leaves the displayed step unchanged.
     */
    private void switchStep(int page) {
        if (page == 0) {
            mViewAnimator.setDisplayedChild(0);
        } else if (page == 1) {
            mViewAnimator.setDisplayedChild(1);
        }
    }

    public void handleBackKey() {
        if (getView() == null || !isAdded()) return;
        // The view is made focusable and is focused so its key listener receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back is handled and consumed; the press and all other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mViewAnimator.getDisplayedChild() == 1) {
                        // 跳到第一个步骤
                        switchStep(0);
                    } else if (mViewAnimator.getDisplayedChild() == 0) {
                        // Leaving from step 0 pops the back stack and asks the host, which must be
                        // a MobileModuleActivity, to show its register button.
                        getFragmentManager().popBackStack();
                        ((MobileModuleActivity)getActivity()).showRegisterButton();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every resume so the view regains focus and the listener is in place after
        // returning to this screen.
        handleBackKey();
    }
}
