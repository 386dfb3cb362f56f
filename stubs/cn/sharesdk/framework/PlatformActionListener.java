// Stand-in for ShareSDK (cn.sharesdk.framework), which no package registry serves.
// Written from this project's callers only; it is not MobTech's SDK.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action (sign-in / user info, or a share) ended. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> response);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
