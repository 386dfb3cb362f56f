package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's location settings, where GPS is turned on. */
class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    OpenLocationSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
