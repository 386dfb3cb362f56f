package cn.zalsara.suibian.navigation;

import android.util.Log;

/**
 * The app's debug log: one tag for every message.
 */
public class Logger {

    private static final String TAG = "Suibian";

    // the device's last rotation matrix, copied here by BaseMapActivity for the screens that draw by it
    public static float[] rotationMatrix = new float[9];

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
