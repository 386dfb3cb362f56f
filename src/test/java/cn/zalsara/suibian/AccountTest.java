package cn.zalsara.suibian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.zalsara.suibian.activities.ARMainActivity;
import cn.zalsara.suibian.activities.LaunchActivity;
import cn.zalsara.suibian.activities.MobileModuleActivity;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.fragments.LoginFragment;
import cn.zalsara.suibian.fragments.MobileLoginFragment;
import cn.zalsara.suibian.fragments.MobileResetPasswordFragment;
import cn.zalsara.suibian.models.Account;
import cn.sharesdk.framework.ShareSDK;
import gameserver.GameServer;

/** The start and account path from LaunchActivity, on the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static GameServer server;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
        server = TestServer.SERVER;
    }

    /**
     * Robolectric keeps the app's data in "cn.zalsara.suibian-dataDir", a folder name that
     * DeviceUtils.isInSandbox reads as a cloner's package; a phone keeps it in ".../cn.zalsara.suibian".
     */
    @Before
    public void dataDirAsOnAPhone() throws Exception {
        dataDirUnder("phone");
    }

    private static void dataDirUnder(String parent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(RuntimeEnvironment.getTempDirectory().create(parent).toFile(), app.getPackageName());
        ReflectionHelpers.setField(ReflectionHelpers.getField(app.getBaseContext(), "mPackageInfo"), "mDataDirFile", dir);
        ReflectionHelpers.setField(app.getBaseContext(), "mFilesDir", null);
    }

    @After
    public void forgetAccount() {
        UserProfile.getInstance().reset();
        ShareSDK.setTestAccount("QQ", null, null, null, null);
    }

    @Test
    public void firstRunAgreementCancelEndsConfirmShowsLogin() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(first.isFinishing());

        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(agreement.isShowing());
        assertNotNull(login(second).getView());
        assertFalse(SettingsPrefs.isPrivacyAlert());
    }

    @Test
    public void uncheckedAgreementBlocksLoginThenGuestOpensMain() {
        LaunchActivity launch = launch(false);
        View view = login(launch).getView();
        click(view, R.id.login_guest);
        click(view, R.id.login_mobile);
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launch).getNextStartedActivity());

        ((CheckBox) view.findViewById(R.id.checkBox)).setChecked(true);
        click(view, R.id.login_guest);
        assertStarted(ARMainActivity.class, shadowOf(launch).getNextStartedActivity());
        assertTrue(SettingsPrefs.isGuestMode());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void phoneLoginOpensMain() {
        LaunchActivity launch = launch(true);
        View view = login(launch).getView();
        click(view, R.id.login_mobile);
        ShadowActivity.IntentForResult phone = shadowOf(launch).getNextStartedActivityForResult();
        assertStarted(MobileModuleActivity.class, phone.intent);

        MobileModuleActivity mobile = Robolectric.buildActivity(MobileModuleActivity.class, phone.intent).setup().get();
        View form = current(mobile).getView();
        click(form, R.id.login_button);
        assertEquals(mobile.getString(R.string.mobile_error_text), ShadowToast.getTextOfLatestToast());
        assertFalse(mobile.isFinishing());

        type(form, R.id.mobile_edit, "13800000001");
        type(form, R.id.password_edit, "123456");
        click(form, R.id.login_button);
        waitFor(mobile::isFinishing);
        Intent result = shadowOf(mobile).getResultIntent();
        assertEquals("10001", ((Account) result.getParcelableExtra("account")).userIdentifier);

        shadowOf(launch).receiveResult(phone.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("10001", UserProfile.getInstance().getAccount().userIdentifier);
        assertStarted(ARMainActivity.class, shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void inASandboxTheLoginIsWiped() throws Exception {
        LaunchActivity launch = launch(true);
        View view = login(launch).getView();
        click(view, R.id.login_mobile);
        Intent phone = shadowOf(launch).getNextStartedActivityForResult().intent;
        dataDirUnder("com.lbe.parallel");
        Account account = new Account();
        account.userIdentifier = "10001";
        account.faction = 1;
        shadowOf(launch).receiveResult(phone, Activity.RESULT_OK, new Intent().putExtra("account", account));
        idle();
        assertNull(UserProfile.getInstance().getAccount());
        assertFalse(launch.isFinishing());
        assertNotNull(login(launch).getView());
    }

    @Test
    public void socialLoginChoosesACampThenOpensMain() {
        LaunchActivity launch = launch(true);
        View view = login(launch).getView();
        click(view, R.id.login_weibo);
        assertEquals("SinaWeibo sign-in is not available in this build", ShadowToast.getTextOfLatestToast());
        click(view, R.id.login_wechat);
        assertEquals(launch.getString(R.string.social_weixin_not_exist), ShadowToast.getTextOfLatestToast());

        ShareSDK.setTestAccount("QQ", "qq-openid-1", "QQ Walker", "", null);
        click(view, R.id.login_qq);
        waitFor(() -> view.findViewById(R.id.camp_layout).getVisibility() == View.VISIBLE);
        click(view, R.id.btn_select_camp);
        assertEquals("请选择阵营", ShadowToast.getTextOfLatestToast());
        click(view, R.id.layout_camp_union);
        click(view, R.id.btn_select_camp);
        waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertStarted(ARMainActivity.class, shadowOf(launch).getNextStartedActivity());
        assertEquals("QQ Walker", UserProfile.getInstance().getAccount().nickname);
        assertEquals(1, UserProfile.getInstance().getAccount().getFaction());
    }

    @Test
    public void cloneAppRefusesPhoneLogin() throws Exception {
        dataDirUnder("com.lbe.parallel");
        MobileModuleActivity mobile = mobile();
        View form = current(mobile).getView();
        type(form, R.id.mobile_edit, "13800000001");
        type(form, R.id.password_edit, "123456");
        click(form, R.id.login_button);
        assertEquals("登陆失败-1", ShadowToast.getTextOfLatestToast());
        assertFalse(mobile.isFinishing());
    }

    @Test
    public void registerChecksTheSmsCode() {
        MobileModuleActivity mobile = mobile();
        mobile.findViewById(R.id.btn_register).performClick();
        idle();
        View form = current(mobile).getView();
        type(form, R.id.register_mobile_edit, "13900000009");
        click(form, R.id.send_code_button);
        waitFor(() -> server.lastCode("13900000009") != null);
        String code = server.lastCode("13900000009");

        type(form, R.id.code_edit, code + "9");
        click(form, R.id.register_button);
        settle();
        ViewAnimator steps = form.findViewById(R.id.register_view_animator);
        assertEquals(0, steps.getDisplayedChild());

        type(form, R.id.code_edit, code);
        click(form, R.id.register_button);
        waitFor(() -> steps.getDisplayedChild() == 1);
        type(form, R.id.nick_name, "Walker");
        type(form, R.id.register_pwd_edit, "secret1");
        click(form, R.id.register_confirm_button);
        waitFor(mobile::isFinishing);
        Account account = shadowOf(mobile).getResultIntent().getParcelableExtra("account");
        assertEquals("Walker", account.nickname);
    }

    @Test
    public void resetPasswordThenLoginWithIt() {
        MobileModuleActivity mobile = mobile();
        View login = current(mobile).getView();
        type(login, R.id.mobile_edit, "13800000002");
        click(login, R.id.btn_find_pwd);
        Fragment reset = current(mobile);
        assertTrue(reset instanceof MobileResetPasswordFragment);
        View form = reset.getView();
        assertEquals("13800000002", ((EditText) form.findViewById(R.id.reset_mobile_edit)).getText().toString());
        click(form, R.id.reset_send_code_button);
        waitFor(() -> server.lastCode("13800000002") != null);
        type(form, R.id.reset_code_edit, server.lastCode("13800000002"));
        type(form, R.id.reset_pwd_edit, "newpass");
        click(form, R.id.reset_confirm_button);
        waitFor(() -> current(mobile) instanceof MobileLoginFragment);

        login = current(mobile).getView();
        type(login, R.id.password_edit, "newpass");
        click(login, R.id.login_button);
        waitFor(mobile::isFinishing);
        assertEquals("10002", ((Account) shadowOf(mobile).getResultIntent().getParcelableExtra("account")).userIdentifier);
    }

    @Test
    public void savedAccountOpensMainAndLogoutForgetsIt() {
        SettingsPrefs.disablePrivacyAlert();
        LaunchActivity host = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Account account = new Account();
        account.userIdentifier = "10001";
        account.accessToken = "token";
        account.faction = 0;
        UserProfile.getInstance().saveAccount(account);

        LaunchActivity next = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertStarted(ARMainActivity.class, shadowOf(next).getNextStartedActivity());
        assertTrue(next.isFinishing());

        // the main screen shows LoginFragment to a logged-in user as a logout confirmation
        new LoginFragment().showLogin(host.getSupportFragmentManager());
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(UserProfile.getInstance().getAccount());

        UserProfile.getInstance().saveAccount(account);
        MyApplication.getInstance().logout();
        assertNull(UserProfile.getInstance().getAccount());
        assertStarted(LaunchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A later start (agreement accepted, no account) showing the login, its agreement box ticked or not. */
    private static LaunchActivity launch(boolean agreed) {
        SettingsPrefs.disablePrivacyAlert();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ((CheckBox) login(launch).getView().findViewById(R.id.checkBox)).setChecked(agreed);
        return launch;
    }

    private static MobileModuleActivity mobile() {
        return Robolectric.buildActivity(MobileModuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileModuleActivity.class)).setup().get();
    }

    private static LoginFragment login(FragmentActivity activity) {
        idle();
        return (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
    }

    private static Fragment current(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a request that has no callback on this path reach the server and come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep();
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            sleep();
            idle();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
