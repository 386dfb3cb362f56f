// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare), which no package
// registry serves. Written from this project's callers only; it is not MobTech's code.
// Instead of ShareSDK's platform grid it opens Android's own share sheet (ACTION_SEND, plain
// text); nothing contacts any server.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Collects a title, text, url and image url, then {@link #show} hands them to the system share
 * sheet. The callback gets onComplete once the sheet has been opened, or onError when no app on
 * the device can take a text share. The platform given to the callbacks is named "SystemShare".
 */
public class OnekeyShare {

    static final String SYSTEM_SHARE = "SystemShare";
    private static final int ACTION_SHARE = 9;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private boolean silent;
    private boolean dialogMode;
    private boolean ssoDisabled;
    private int notificationIcon;
    private String notificationTitle;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Kept for the caller; the system share sheet shows no notification. */
    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

    /** Kept for the caller; the system share sheet is always shown. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Kept for the caller; the system share sheet has one look only. */
    public void setDialogMode() {
        this.dialogMode = true;
    }

    /** Kept for the caller; there is no platform sign-in here. */
    public void disableSSOWhenAuthorize() {
        this.ssoDisabled = true;
    }

    public void show(Context context) {
        Platform platform = new Platform(SYSTEM_SHARE);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }

        String text = params.getText() == null ? "" : params.getText();
        String url = params.getUrl();
        if (url != null && !url.isEmpty() && !text.contains(url)) {
            text = text.isEmpty() ? url : text + "\n" + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (params.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text);

        if (send.resolveActivity(context.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(platform, ACTION_SHARE,
                        new ActivityNotFoundException("No app on this device can share text"));
            }
            return;
        }
        Intent chooser = Intent.createChooser(send, params.getTitle());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, ACTION_SHARE, e);
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(platform, ACTION_SHARE, new HashMap<>());
        }
    }
}
