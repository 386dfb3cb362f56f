package cn.zalsara.suibian.ar;

import android.app.Activity;

/** A request to share the place picked on the AR screen; it carries the screen's title. */
public class ShareRequestEvent {

    public final String title;

    ShareRequestEvent(Activity activity) {
        this.title = String.valueOf(activity.getTitle());
    }
}
