// Stand-in for Umeng auto-update (com.umeng.update), which no package registry serves.
// Written from this project's callers only.
package com.umeng.update;

/** Status codes passed to {@link UmengUpdateListener#onUpdateReturned}. */
public final class UpdateStatus {

    /** No newer version is known. This stand-in always reports it. */
    public static final int No = 1;

    private UpdateStatus() {
    }
}
