// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no package registry serves.
// Written from this project's callers only; it is not MobTech's code.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** May change what is shared just before {@link OnekeyShare#show} sends it. */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
