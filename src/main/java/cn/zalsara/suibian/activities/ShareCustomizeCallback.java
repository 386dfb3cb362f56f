package cn.zalsara.suibian.activities;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Sina Weibo shares no link field, so the event's link goes into its text. */
class ShareCustomizeCallback implements ShareContentCustomizeCallback {

    private final RedEventActivity activity;

    ShareCustomizeCallback(RedEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if ("SinaWeibo".equals(platform.getName())) {
            paramsToShare.setText(paramsToShare.getText() + " " + paramsToShare.getUrl());
        }
    }
}
