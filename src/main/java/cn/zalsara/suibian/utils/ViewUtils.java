package cn.zalsara.suibian.utils;

import android.graphics.Color;
import android.view.View;

/**
 * Small helpers for the older screens' views.
 */
public class ViewUtils {

    /**
     * The color with each RGB part multiplied by factor (0.8f gives a 20% darker shade, as for a
     * status bar under a toolbar); opaque unless keepAlpha.
     */
    public static int darken(int color, float factor, boolean keepAlpha) {
        int alpha = keepAlpha ? Color.alpha(color) : 255;
        return Color.argb(alpha,
                Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor),
                Math.round(Color.blue(color) * factor));
    }

    /** A drawer divider row: nothing to tap. */
    public static void setupDivider(View view) {
        view.setClickable(false);
        view.setFocusable(false);
    }
}
