// Stand-in for ShareSDK (cn.sharesdk.framework), which no package registry serves.
// Written from this project's callers only; it is not MobTech's SDK.
package cn.sharesdk.framework;

/** The signed-in user of one {@link Platform}, kept in memory; empty until a sign-in completes. */
public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void set(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    void clear() {
        set(null, null, null);
    }
}
