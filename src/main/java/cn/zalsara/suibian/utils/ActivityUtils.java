package cn.zalsara.suibian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity staleness.
 */
public class ActivityUtils {
    /**
     * Returns true if the context has not been finished or destroyed, or if it is not an Activity.
     */
    public static boolean isContextAlive(Context context) {
        // Only one ContextWrapper level is unwrapped. Any other context is treated as alive.
        if (context instanceof Activity) {
            return !isFinishedOrDestroyed((Activity) context);
        } else {
            if (context instanceof ContextWrapper) {
                if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                    return !isFinishedOrDestroyed((Activity) ((ContextWrapper) context).getBaseContext());
                }
            }
        }
        return true;
    }

    private static boolean isFinishedOrDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
