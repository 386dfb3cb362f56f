package cn.zalsara.suibian.activities;

import android.view.View;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.fragments.LoginDialogFragment;
import cn.zalsara.suibian.models.Account;

/** Signed out, the drawer's account header signs in; the header and the menu then show the account. */
class AccountHeaderClickListener implements View.OnClickListener, LoginDialogFragment.Callback {

    private final MainActivity activity;

    AccountHeaderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserProfile.getInstance().getAccount() == null) {
            LoginDialogFragment dialog = new LoginDialogFragment();
            dialog.setCallback(this);
            dialog.show(activity.getSupportFragmentManager(), "login");
        }
    }

    @Override
    public void onLoginResult(Account account) {
        if (account != null && !activity.isFinishing()) {
            activity.refreshAccountHeader();
            activity.reloadMenuItems();
        }
    }
}
