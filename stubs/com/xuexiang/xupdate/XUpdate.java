// Stand-in for XUpdate (com.xuexiang.xupdate.XUpdate), which no package registry serves.
// Written from this project's callers only; it is not XUpdate's code.
package com.xuexiang.xupdate;

import android.content.Context;

/** Entry point: {@code XUpdate.newBuild(context)...build().update(entity)}. */
public final class XUpdate {

    private XUpdate() {
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
