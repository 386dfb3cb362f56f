package cn.zalsara.suibian.activities;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.zalsara.suibian.models.Account;

import java.util.HashMap;

/** After the event was shared, records it for the account and goes on to the event check. */
class ShareResultCallback implements PlatformActionListener {

    private final RedEventActivity activity;
    private final Account account;

    ShareResultCallback(RedEventActivity activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> response) {
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("pref_red_event_share_check" + account.userIdentifier, true).apply();
        activity.onClickEvent();
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
