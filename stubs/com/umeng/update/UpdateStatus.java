// Stand-in for Umeng auto-update (com.umeng.update), which no package registry serves.
// Written from this project's callers only.
package com.umeng.update;

/** Status codes passed to {@link UmengUpdateListener#onUpdateReturned}. */
public final class UpdateStatus {

    /** A newer version is known. */
    public static final int Yes = 0;

    /** No newer version is known. This stand-in always reports it. */
    public static final int No = 1;

    private UpdateStatus() {
    }
}
