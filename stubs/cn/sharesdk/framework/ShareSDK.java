// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no package registry serves.
// Written from this project's callers only; it is not MobTech's SDK. Nothing contacts any server.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    private static final String[] PLATFORM_NAMES = {"QQ", "SinaWeibo", "Wechat"};
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, TestAccount> testAccounts = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform of that name ("QQ", "SinaWeibo" or "Wechat"), always the same object; null for any other name. */
    public static synchronized Platform getPlatform(String name) {
        for (String known : PLATFORM_NAMES) {
            if (known.equals(name)) {
                Platform p = platforms.get(name);
                if (p == null) {
                    p = new Platform(name);
                    platforms.put(name, p);
                }
                return p;
            }
        }
        return null;
    }

    /**
     * FOR TESTS ONLY: makes {@link Platform#showUser} of the named platform complete with this
     * user and this response map instead of failing. A null userId removes the test account again.
     */
    public static synchronized void setTestAccount(String platformName, String userId, String userName,
                                                   String userIcon, Map<String, Object> response) {
        if (userId == null) {
            testAccounts.remove(platformName);
        } else {
            testAccounts.put(platformName, new TestAccount(userId, userName, userIcon, response));
        }
    }

    static synchronized TestAccount testAccountFor(String platformName) {
        return testAccounts.get(platformName);
    }

    static final class TestAccount {
        final String userId;
        final String userName;
        final String userIcon;
        final Map<String, Object> response;

        TestAccount(String userId, String userName, String userIcon, Map<String, Object> response) {
            this.userId = userId;
            this.userName = userName;
            this.userIcon = userIcon;
            this.response = response == null ? new HashMap<>() : new HashMap<>(response);
        }
    }
}
