package cn.zalsara.suibian.activities;

import cn.zalsara.suibian.fragments.LoginDialogFragment;
import cn.zalsara.suibian.models.Account;

/** Once signed in from the red event screen, the event goes on where it stopped. */
class LoginResultCallback implements LoginDialogFragment.Callback {

    private final RedEventActivity activity;
    private final LoginDialogFragment dialog;

    LoginResultCallback(RedEventActivity activity, LoginDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLoginResult(Account account) {
        dialog.setCallback(null);
        if (account != null) {
            activity.onClickEvent();
        }
    }
}
