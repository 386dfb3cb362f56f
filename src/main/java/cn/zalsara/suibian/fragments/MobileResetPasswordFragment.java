package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MobileModuleActivity;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.SendValidateButton;

/**
 * Sets a new password for a mobile number with the code sent to it, then goes back to the login
 * screen, which opened it with the number entered there as its "phoneNumber" argument.
 */
public class MobileResetPasswordFragment extends Fragment {

    private EditText mMobileEditText;
    private EditText mCodeEditText;
    private EditText mPasswordEditText;
    private SendValidateButton mSendCodeButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_reset_password, container, false);
        mMobileEditText = view.findViewById(R.id.reset_mobile_edit);
        mCodeEditText = view.findViewById(R.id.reset_code_edit);
        mPasswordEditText = view.findViewById(R.id.reset_pwd_edit);
        mSendCodeButton = view.findViewById(R.id.reset_send_code_button);
        Button confirmButton = view.findViewById(R.id.reset_confirm_button);

        String phoneNumber = getArguments() == null ? null : getArguments().getString("phoneNumber");
        if (phoneNumber != null) {
            mMobileEditText.setText(phoneNumber);
            mMobileEditText.setSelection(phoneNumber.length());
        }
        mSendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        return view;
    }

    private void sendCode() {
        String phone = mMobileEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        mSendCodeButton.setEnabled(false);
        // type 2: a code for resetting the password (1 registers, 4 checks a real name)
        ApiClient.getInstance().sendCode(phone, 2, new Response.Listener<String>() {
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

    private void resetPassword() {
        String phone = mMobileEditText.getText().toString().trim();
        String code = mCodeEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), R.string.mobile_error_text, Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 6) {
            Toast.makeText(getContext(), R.string.mobile_pwd_length_text, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getInstance().resetPassword(phone, code, Md5Utils.md5(password), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Toast.makeText(getContext(), R.string.mobile_reset_done, Toast.LENGTH_SHORT).show();
                if (getActivity() instanceof MobileModuleActivity && isAdded()) {
                    UiUtils.hideKeyboard(getActivity());
                    getParentFragmentManager().popBackStack();
                    ((MobileModuleActivity) getActivity()).showRegisterButton();
                }
            }
        }, new ErrorToastListener());
    }
}
