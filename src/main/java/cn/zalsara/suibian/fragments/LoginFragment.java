/*
 * Shows a full-screen login dialog offering social login through ShareSDK, mobile login through
 * MobileModuleActivity, or guest mode, and shows a logout prompt instead for a user already signed
 * in. Social results reach platformListener, which posts Messages to handler, and handleMessage
 * then submits the profile in submitSocialLogin. Mobile results come back in onActivityResult.
 * Both paths end in handleFaction. It finishes at once when the account's faction is 0 or 1, and
 * reveals the camp picker for faction 2. The picked faction is written into the shared account
 * field and sent by chooseCamp, then finishLogin saves the account and closes the dialog.
 */
package cn.zalsara.suibian.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MobileModuleActivity;
import cn.zalsara.suibian.activities.WebActivity;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.utils.DeviceUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends DialogFragment implements Handler.Callback {
    /**
     * Platform names whose stored authorizations are removed on logout in onCreateDialog; they
     * must match the names passed to ShareSDK.getPlatform in loginWithPlatform.
     */
    private static final String[] SOCIAL_PLATFORMS = new String[]{"SinaWeibo", "Wechat", "QQ"};

    @BindView(R.id.login_qq)
    Button mQQButton;
    @BindView(R.id.login_weibo)
    Button mWeiBoButton;
    @BindView(R.id.login_wechat)
    Button mWeChatButton;
    @BindView(R.id.login_mobile)
    Button mMobileButton;
    @BindView(R.id.camp_layout)
    FrameLayout mCampLayout;
    @BindView(R.id.layout_camp_tribe)
    LinearLayout mTribeLayout;
    @BindView(R.id.tv_tribe_reward)
    TextView mTribeRewardTextView;
    @BindView(R.id.layout_camp_union)
    LinearLayout mUnionLayout;
    @BindView(R.id.tv_union_reward)
    TextView mUnionRewardTextView;
    @BindView(R.id.tv_union_recommend)
    TextView mUnionRecommendView;
    @BindView(R.id.tv_tribe_recommend)
    TextView mTribeRecommendView;
    @BindView(R.id.btn_select_camp)
    Button mCampButton;
    @BindView(R.id.btn_close)
    StateButton mCloseButton;
    @BindView(R.id.login_guest)
    Button mGuestButton;
    @BindView(R.id.checkBox)
    CheckBox mUserAgreementCheckBox;

    /**
     * Account returned by the last social or mobile login, kept so the camp layout listeners can
     * write the chosen faction into it and chooseCamp can send it and pass it to finishLogin.
     */
    private Account account;
    /**
     * Created in onCreate with this fragment as its callback, so results posted from
     * platformListener are handled by handleMessage on the looper of the thread that ran onCreate.
     */
    private Handler handler;

    /**
     * Read by chooseCamp; while it is null, 0.0 is sent for both latitude and longitude.
     */
    private Location location;

    private void dismissLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Walks every installed package looking for the messaging app's package name; returns false
     * when the package manager gives back no list.
     */
    private boolean isWeChatInstalled() {
        PackageManager pm = getActivity().getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                PackageInfo info = infoList.get(i);
                if (info.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Faction 2 means no camp has been picked yet, so the join request is only made after a tap on
     * either camp layout has set the faction to 0 or 1; a null account or one still at 2 only gets
     * the toast.
     */
    private void chooseCamp(Account account) {
        if (account != null && account.getFaction() != 2) {
            LoadingDialog.getInstance().show(getActivity());
            double latitude = 0.0;
            double longitude = 0.0;
            if (this.location != null) {
                latitude = this.location.getLatitude();
                longitude = this.location.getLongitude();
            }
            // Tagged with the fragment name, the same tag onDetach passes to cancelRequest.
            ApiClient.getInstance().joinCamp("LoginFragment",
                    account.userIdentifier, account.accessToken, account.getFaction(), latitude, longitude,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Map<String, String> map = new HashMap<>();
                            map.put("choose", String.valueOf(LoginFragment.this.account.getFaction()));
                            dismissLoading();
                            // An empty body only removes the spinner and keeps the picker open;
                            // any non-empty body finishes login with type 1, where handleFaction
                            // uses type 0.
                            if (!TextUtils.isEmpty(response)) {
                                finishLogin(LoginFragment.this.account, 1);
                            }
                        }
                    }, new ErrorToastListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            dismissLoading();
                        }
                    });
        } else {
            Toast.makeText(getContext(), "请选择阵营", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Ids 0, 1 and 2 pick the QQ, SinaWeibo and Wechat platforms, and 3 opens the mobile login
     * activity; every id needs the agreement box checked first.
     */
    private void loginWithPlatform(int platformId) {
        if (!mUserAgreementCheckBox.isChecked()) {
            Toast.makeText(getContext(), "请阅读并同意协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs after the agreement check but before the branch, so the mobile path gets it too.
        MyApplication.getInstance().prepareLogin();

        String platformName;
        switch (platformId) {
            case 0:
                platformName = "QQ";
                break;
            case 1:
                platformName = "SinaWeibo";
                break;
            case 2:
                // Refused before any loading dialog is shown, so nothing needs dismissing on this
                // early return.
                if (!isWeChatInstalled()) {
                    Toast.makeText(getActivity(), R.string.social_weixin_not_exist, Toast.LENGTH_SHORT).show();
                    return;
                }

                platformName = "Wechat";
                break;
            case 3:
                Intent mobileIntent = new Intent(getActivity(), MobileModuleActivity.class);
                // Request code 1 is the one onActivityResult matches when reading back the
                // Account.
                startActivityForResult(mobileIntent, 1);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            default:
                LoadingDialog.getInstance().show(getActivity());
                return;
        }

        // QQ，微信，微博三方登录时，直接去APP验证
        Platform platform = ShareSDK.getPlatform(platformName);
        // Drops any stored authorization so showUser must authorize again. The outcome arrives in
        // platformListener, and the loading dialog shown below is later dismissed by handleMessage
        // or by submitSocialLogin's callbacks.
        platform.removeAccount(true);
        platform.setPlatformActionListener(this.platformListener);
        platform.showUser(null);
        // 显示转圈loading 对话框
        LoadingDialog.getInstance().show(getActivity());
    }

    /**
     * A null account is ignored. type travels in the posted IntWrapper: 0 when handleFaction found
     * an existing faction, 1 after chooseCamp joined one. Dismissing with state loss allowed lets
     * this run from network callbacks that arrive after the activity saved its state.
     */
    private void finishLogin(Account account, int type) {
        if (account != null) {
            MyApplication.getInstance().needLogin = false;
            UserProfile.getInstance().saveAccount(account);
            EventBus.getDefault().post(new IntWrapper(0, type));
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Called from handleMessage with the Account that platformListener built; the server's reply
     * goes to handleFaction after the spinner is dismissed.
     */
    private void submitSocialLogin(Account account) {
        if (DeviceUtils.isInSandbox(getContext())) {
            Toast.makeText(getContext(), "登陆失败-1", Toast.LENGTH_SHORT).show();
            return;
        }
        // Model and device id are joined with no separator, e.g. model X and id 123 give X123.
        String device = DeviceUtils.getDeviceModel() + DeviceUtils.getDeviceId(this.getContext());

        ApiClient.getInstance().socialLogin("LoginFragment",
                account.socialIdentifier, account.nickname, account.avatarUrl, account.verified,
                account.socialForm, device, new Response.Listener<Account>() {
                    @Override
                    public void onResponse(Account account) {
                        dismissLoading();
                        handleFaction(account);
                    }
                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        dismissLoading();
                    }
                });
    }

    /**
     * Shared end point of the social and mobile logins: it stores the account, then finishes at
     * once for faction 0 or 1, or shows the camp picker for faction 2. Other faction values and a
     * null account leave the dialog unchanged.
     */
    private void handleFaction(Account account) {
        if (account != null) {
            this.account = account;
            switch (account.getFaction()) {
                case 0:
                case 1:
                    finishLogin(account, 0);
                    break;
                case 2:
                    showCampLayout();
                    break;
                default:
                    return;
            }
        }
    }

    private void showCampLayout() {
        mCampLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                submitSocialLogin((Account) msg.obj);
                break;
            case 2:
                Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                // 出错后同样关闭 loading
            case 3:
                dismissLoading();
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the mobile login request (code 1) with RESULT_OK is handled; its extras must hold a
        // Parcelable under "account".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Account account = data.getExtras().getParcelable("account");
            if (account != null) {
                this.dismissLoading();
                handleFaction(account);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_close)
    void onCloseClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain no-title theme is used rather than a dialog theme for the login window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar);

        // Must exist before any login starts, since platformListener posts to it.
        handler = new Handler(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A signed-in user gets this logout prompt; onCreateView falls back to the superclass in
        // the same case, so the login layout is not inflated.
        if (isAdded() && UserProfile.getInstance().getAccount() != null) {
            // 只有已登录用户，显示快捷退出对话框
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(getString(R.string.social_logout_alert));
            dialog.setNegativeButton(R.string.action_quit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the saved profile, then removes the stored authorization on each name
                    // in SOCIAL_PLATFORMS, skipping any platform ShareSDK returns as null.
                    UserProfile.getInstance().reset();
                    // 删除授权账户
                    for (String platform : SOCIAL_PLATFORMS) {
                        Platform _platform = ShareSDK.getPlatform(platform);
                        if (_platform != null) {
                            _platform.removeAccount(true);
                        }
                    }
                }
            });
            // Cancel is on the positive button and only closes the prompt.
            dialog.setPositiveButton(R.string.action_cancel, null);
            return dialog.create();
        }

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // The login window enters and leaves with the loginWindowAnim style; the style is
            // skipped when the dialog has no window.
            window.getAttributes().windowAnimations = R.style.loginWindowAnim;
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 如果用户已经登录，不显示登录界面
        if (UserProfile.getInstance().getAccount() != null || !isAdded()) return super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Creates LoginFragment_ViewBinding, which fills the @BindView fields and wires the close,
        // guest, agreement and privacy clicks; the fields stay null until this runs, so the
        // listeners below must come after it.
        ButterKnife.bind(this, view);

        // These ids match the socialForm values set in platformListener: QQ 0, SinaWeibo 1, Wechat
        // 2.
        mQQButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithPlatform(0);
            }
        });

        mWeiBoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithPlatform(1);
            }
        });

        mWeChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithPlatform(2);
            }
        });

        mMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithPlatform(3);
            }
        });

        // Highlights the tribe camp (alpha 1 against 0.3 for the other), switches backgrounds and
        // writes faction 0 into the held account; taps before any login has returned an account
        // are ignored.
        mTribeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (account != null) {
                    mTribeLayout.setAlpha(1.0f);
                    mUnionLayout.setAlpha(0.3f);
                    mCampLayout.setBackgroundResource(R.drawable.login_camp_tribe_bg);
                    mCampButton.setBackgroundResource(R.drawable.btn_red_bg);
                    account.faction = 0;
                }
            }
        });

        // Mirror of the tribe handler, writing faction 1.
        mUnionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (account != null) {
                    mTribeLayout.setAlpha(0.3f);
                    mUnionLayout.setAlpha(1.0f);
                    mCampLayout.setBackgroundResource(R.drawable.login_camp_union_bg);
                    mCampButton.setBackgroundResource(R.drawable.btn_blue_bg);
                    account.faction = 1;
                }
            }
        });

        mCampButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the account field at tap time, so the faction set by the camp layouts is
                // the one chooseCamp sends.
                chooseCamp(account);
            }
        });

        // 游客模式下显示关闭按钮，否则显示游客登录
        if (SettingsPrefs.isGuestMode()) {
            mCloseButton.setVisibility(View.VISIBLE);
            mGuestButton.setVisibility(View.GONE);
        } else {
            mCloseButton.setVisibility(View.GONE);
            mGuestButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses the same tag given to the requests in chooseCamp and submitSocialLogin.
        ApiClient.getInstance().cancelRequest("LoginFragment");
    }

    @OnClick(R.id.login_guest)
    void onGuestClick() {
        if (!mUserAgreementCheckBox.isChecked()) {
            Toast.makeText(getContext(), "请阅读并同意协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posts event code 5 before turning on guest mode; a later onCreateView then shows the
        // close button instead of the guest button.
        EventBus.getDefault().post(new IntWrapper(5));
        SettingsPrefs.setGuestMode(true);
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_privacy)
    void onPrivacyClick() {
        WebActivity.start(getActivity(), "https://legal.example:442/agreement/privacy.shtml");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here rather than in onCreateView because getDialog must already return the dialog.
        setBackKeyListener();
    }

    @OnClick(R.id.btn_useragreement)
    void onUserAgreementClick() {
        WebActivity.start(getActivity(), "https://legal.example:442/agreement/agreement.shtml");
    }


    /**
     * ShareSDK callbacks; each one only builds a Message and hands it to handler, leaving UI work
     * to handleMessage.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        public void onCancel(Platform platform, int action) {
            Message cancel = new Message();
            cancel.what = 3;
            handler.sendMessage(cancel);
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> response) {
            Account account = new Account();
            account.nickname = platform.getDb().getUserName();
            account.socialIdentifier = platform.getDb().getUserId();

            switch (platform.getName()) {
                case "SinaWeibo":
                    account.socialForm = 1;
                    account.avatarUrl = platform.getDb().getUserIcon();

                    // Only SinaWeibo reports verification: the "verified" entry maps to 1 when its
                    // text reads true, ignoring case, and to 0 otherwise, e.g. "True" gives 1 and
                    // "false" gives 0.
                    String verified = response.get("verified").toString();
                    if (Boolean.parseBoolean(verified)) {
                        account.verified = 1;
                    } else {
                        account.verified = 0;
                    }
                    break;

                case "QQ":
                    account.socialForm = 0;
                    account.avatarUrl = platform.getDb().getUserIcon();
                    break;

                case "Wechat":
                    account.socialForm = 2;
                    account.avatarUrl = platform.getDb().getUserIcon();
                    break;

                // An unknown platform name still submits the account, with only the nickname and
                // identifier filled.
                default:
                    break;
            }

            Message message = new Message();
            message.what = 1;
            message.obj = account;
            handler.sendMessage(message);
            return;
        }

        public void onError(Platform platform, int action, Throwable error) {
            Message eMsg = new Message();
            eMsg.what = 2;
            // The throwable's message becomes the toast text shown by handleMessage.
            eMsg.obj = error.getMessage();
            handler.sendMessage(eMsg);
            return;
        }
    };

    /**
     * Only the key-down half of a back press is consumed, so one press posts event 4 and dismisses
     * once. Other keys return false and get the dialog's default handling.
     */
    public void setBackKeyListener() {
        getDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_DOWN) {
                            EventBus.getDefault().post(new IntWrapper(4));
                            dismissAllowingStateLoss();
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Adds this fragment under the tag "login"; committing with state loss allowed lets it be
     * shown even after the host activity has saved its state.
     */
    public void showLogin(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, "login");
        transaction.commitAllowingStateLoss();
    }
}
