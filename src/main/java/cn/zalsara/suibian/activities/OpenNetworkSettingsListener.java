package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's network settings, where network location is turned on. */
class OpenNetworkSettingsListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    OpenNetworkSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
