package cn.zalsara.suibian.fragments;

import android.content.DialogInterface;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;

/**
 * The login dialog for screens that go on after a login: when it closes, the callback gets the
 * signed-in account, or null.
 */
public class LoginDialogFragment extends LoginFragment {

    public interface Callback {
        void onLoginResult(Account account);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onLoginResult(UserProfile.getInstance().getAccount());
        }
    }
}
