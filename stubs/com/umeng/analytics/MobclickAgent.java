// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no package registry
// serves. Written from this project's callers only. Nothing is sent anywhere: calls are written
// to the debug log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Analytics hooks the activities and fragments call; each call is only logged locally. */
public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        log("onResume " + name(context));
    }

    public static void onPause(Context context) {
        log("onPause " + name(context));
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " / " + label);
    }

    public static void onPageStart(String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("onPageEnd " + pageName);
    }

    /** Online configuration is not fetched; this only logs the call. */
    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig");
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    private static void log(String message) {
        Log.d(TAG, message);
    }
}
