// Stand-in for Umeng auto-update (com.umeng.update), which no package registry serves.
// Written from this project's callers only.
package com.umeng.update;

/** Told the outcome of {@link UmengUpdateAgent#update}. */
public interface UmengUpdateListener {

    /** @param updateStatus one of {@link UpdateStatus}; @param updateInfo null when there is no update */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
