// Stand-in for ShareSDK (cn.sharesdk.framework), which no package registry serves.
// Written from this project's callers only; it is not MobTech's SDK.
// Sign-in is not rebuilt: nothing contacts any server. showUser() errors plainly unless a test
// has set an account with ShareSDK.setTestAccount(...), in which case it completes with it.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** One social platform ("QQ", "SinaWeibo", "Wechat"), as handed out by {@link ShareSDK#getPlatform}. */
public class Platform {

    /** Action code passed to the listener for {@link #showUser}. */
    static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** Platforms are normally had from {@link ShareSDK#getPlatform}; OnekeyShare makes one for the system share sheet. */
    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the signed-in user. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Signs in and fetches the user. With a test account set for this platform the listener's
     * onComplete gets it (and {@link #getDb()} holds it); otherwise onError is called with an
     * exception saying sign-in is not available. The listener is called on the main thread.
     */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final ShareSDK.TestAccount test = ShareSDK.testAccountFor(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (test != null) {
                db.set(test.userId, test.userName, test.userIcon);
                if (l != null) {
                    l.onComplete(this, ACTION_USER_INFOR, new HashMap<>(test.response));
                }
            } else if (l != null) {
                l.onError(this, ACTION_USER_INFOR,
                        new UnsupportedOperationException(name + " sign-in is not available in this build"));
            }
        });
    }

    /** Settings of one share, which a customize callback may change before it is sent. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }
}
