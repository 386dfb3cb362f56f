/*
 * Logs a user in by mobile number and password. The login button checks the inputs and sends the
 * hashed password with a device code through ApiClient. On a non-null account it returns that
 * account to the host activity as the result and finishes the activity, with a loading dialog
 * shown during the request. The find-password button instead passes the typed number to a
 * MobileResetPasswordFragment, which is shown only when the host is a MobileModuleActivity.
 */
package cn.zalsara.suibian.fragments;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MobileModuleActivity;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.utils.Md5Utils;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.utils.DeviceUtils;
import cn.zalsara.suibian.views.LoadingDialog;

public class MobileLoginFragment extends Fragment {

    @BindView(R.id.mobile_edit) EditText mMobileEditText;
    @BindView(R.id.password_edit) EditText mPasswordEditText;
    @BindView(R.id.login_button) Button mLoginButton;
    @BindView(R.id.btn_find_pwd) Button mFindPwdButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_login, container, false);
        ButterKnife.bind(this, view);
        // Listeners are attached only while the fragment is attached to its activity.
        if (isAdded()) {
            setupListeners();
        }
        return view;
    }

    private void setupListeners() {
        UiUtils.showKeyboardDelayed(getActivity(), mMobileEditText);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mFindPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed number, possibly empty, goes to the reset screen under
                // "phoneNumber".
                String phone = mMobileEditText.getText().toString().trim();
                Fragment fragment = new MobileResetPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phone);
                fragment.setArguments(bundle);
                showFragment(fragment);
            }
        });
    }

    private void login() {
        String phone = mMobileEditText.getText().toString().trim();
        // The password is trimmed and MD5-hashed here, so only the hash is sent.
        String pwd = Md5Utils.md5(mPasswordEditText.getText().toString().trim());
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(getContext(), R.string.mobile_error_text, Toast.LENGTH_SHORT).show();
        } else {
            // When DeviceUtils reports a sandbox, login is refused with a toast and no request is
            // made.
            if (DeviceUtils.isInSandbox(getContext())) {
                Toast.makeText(getContext(), "登陆失败-1", Toast.LENGTH_SHORT).show();
            } else {
                // Device model and device id joined into one string, which is sent with the login.
                final String mCode = DeviceUtils.getDeviceModel() + DeviceUtils.getDeviceId(getContext());
                // The dialog is dismissed on a non-null account or on an error response.
                LoadingDialog.getInstance().show(getActivity());
                ApiClient.getInstance().mobileLogin("MobileLoginFragment", phone, pwd, Account.SOCIAL_PLATFORM_MOBILE,
                        mCode, new Response.Listener<Account>() {
                            @Override
                            public void onResponse(Account account) {
                                if (account != null) {
                                    LoadingDialog.getInstance().dismiss();
                                    Intent intent = new Intent();
                                    // The account goes back under the "account" extra with
                                    // RESULT_OK, the same way the register screen returns one.
                                    intent.putExtra("account", account);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    UiUtils.hideKeyboard(getActivity());
                                    getActivity().finish();
                                }
                            }
                        }, new ErrorToastListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Keeps the base listener's error handling, then closes the
                                // dialog.
                                super.onErrorResponse(error);
                                LoadingDialog.getInstance().dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Trimmed the same way as in login, so callers see the number that would be sent.
     */
    public String getMobileNumber() {
        return mMobileEditText.getText().toString().trim();
    }

    private void showFragment(Fragment fragment) {
        if (getActivity() == null) {
            return;
        }
        // With no activity, or a host that is not a MobileModuleActivity, the fragment is not
        // shown.
        if (getActivity() instanceof MobileModuleActivity) {
            ((MobileModuleActivity)getActivity()).switchFragment(fragment);
        }
    }
}
