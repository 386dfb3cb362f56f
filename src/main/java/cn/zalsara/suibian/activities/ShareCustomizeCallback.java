package cn.zalsara.suibian.activities;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Sina Weibo shares no link field, so the shared link goes into its text. */
class ShareCustomizeCallback implements ShareContentCustomizeCallback {

    private final Activity activity;

    ShareCustomizeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if ("SinaWeibo".equals(platform.getName())) {
            paramsToShare.setText(paramsToShare.getText() + " " + paramsToShare.getUrl());
        }
    }
}
