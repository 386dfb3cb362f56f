/*
 * Opening screen that routes either to login or to the main screen. onCreate registers with the
 * event bus and checks the privacy agreement: a pending alert shows AgreementDialog, where cancel
 * finishes and confirm records the choice and shows login. Without the alert, it initialises the
 * SDK and picks login or main by the stored account. Later steps arrive as IntWrapper events: 0
 * rechecks the login, 4 finishes, and 5 initialises the SDK and opens the main screen.
 */
package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.fragments.LoginFragment;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.utils.DeviceUtils;
import cn.zalsara.suibian.views.AgreementDialog;

public class LaunchActivity extends BaseActivity {
    @BindView(R.id.fl_container)
    FrameLayout mContainerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        // Needed for onEvent to receive IntWrapper posts; this greenrobot EventBus delivers to
        // public onEvent methods by parameter type.
        de.greenrobot.event.EventBus.getDefault().register(this);

        checkUserAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the registration so the bus drops its reference to the finished activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 reruns the login check whatever the result code.
        if (requestCode == 100) {
            checkLoginAndLaunch();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkLoginAndLaunch() {
        Account account = UserProfile.getInstance().getAccount();

        // In a sandbox, the stored profile is reset and treated as logged out, so login is shown.
        if (DeviceUtils.isInSandbox(this)) {
            UserProfile.getInstance().reset();
            account = null;
        }

        if (account != null) {
            navigateToMain();
        } else {
            showLogin();
        }
    }

    private void checkUserAgreement() {
        if (SettingsPrefs.isPrivacyAlert()) {
            new AgreementDialog(this, "useragreement2.html", new AgreementDialog.AgreementListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Persisting the choice lets later launches skip the dialog and take the else
                    // branch.
                    SettingsPrefs.disablePrivacyAlert();

                    showLogin();
                }
            });
        } else {
            // 初始化SDK
            MyApplication.getInstance().initSdk();

            // 验证登录
            if (UserProfile.getInstance().getAccount() != null) {
                navigateToMain();
            } else {
                showLogin();
            }
        }
    }

    private void showLogin() {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.showLogin(getSupportFragmentManager());
    }

    /**
     * Finishing after the start keeps this screen out of the back stack.
     */
    private void navigateToMain() {
        Intent intent = new Intent(LaunchActivity.this, ARMainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        mContainerLayout.removeAllViews();
        finish();
    }

    /**
     * Null events and values other than 0, 4 and 5 are ignored.
     */
    public void onEvent(IntWrapper event) {
        if (event != null) {
            switch (event.getValue()) {
                case 0:
                    checkLoginAndLaunch();

                    break;
                case 4:
                    finish();
                    break;
                case 5:
                    // 启动SDK
                    MyApplication.getInstance().initSdk();
                    navigateToMain();

                    break;
            }
        }
    }
}
