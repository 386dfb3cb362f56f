/*
 * Initialises the Mob SDK and shows its one-key share dialog. init must run before sharing: it
 * submits the privacy grant along with a MobDataController that withholds device data, then calls
 * MobSDK.init. showShareDialog fills in the title, text, image and link. When a callback is given,
 * it reduces the three platform outcomes to a single success flag.
 */
package cn.zalsara.suibian.utils;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtils {

    public static void init(Context context) {
        MobSDK.submitPolicyGrantResult(new MobDataController(), true);
        MobSDK.init(context);
    }

    /**
     * 显示分享对话框
     */
    public static void showShareDialog(Activity activity, String title, String text, String imageUrl, String url, ShareCallback callback) {

        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.setText(text);
        onekeyShare.setTitle(title);
        onekeyShare.setImageUrl(imageUrl);
        onekeyShare.setUrl(url);


        // Without a callback the dialog still opens, but the outcome is not reported to anyone.
        if (callback != null) {
            onekeyShare.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    callback.onResult(true);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // An error and a user cancel both report false, so callers cannot tell them
                    // apart.
                    callback.onResult(false);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    callback.onResult(false);
                }
            });
        }
        // 启动分享GUI
        onekeyShare.show(activity);
    }

    public interface ShareCallback {
        void onResult(boolean success);
    }
}
