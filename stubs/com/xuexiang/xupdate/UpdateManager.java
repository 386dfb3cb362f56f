// Stand-in for XUpdate (com.xuexiang.xupdate.UpdateManager), which no package registry serves.
// Written from this project's callers only; it is not XUpdate's code.
// No update prompt is shown and nothing is downloaded: update() only logs what it was given.
package com.xuexiang.xupdate;

import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdateManager {

    private static final String TAG = "XUpdate";

    private final Context context;
    private final boolean supportBackgroundUpdate;

    UpdateManager(Builder builder) {
        this.context = builder.context;
        this.supportBackgroundUpdate = builder.supportBackgroundUpdate;
    }

    /**
     * Would offer the update described by the entity. This build shows nothing and installs
     * nothing; it reports plainly in the log that no update is offered.
     */
    public void update(UpdateEntity updateEntity) {
        Log.i(TAG, "update not offered in this build: " + updateEntity);
    }

    public static class Builder {
        final Context context;
        boolean supportBackgroundUpdate;

        Builder(Context context) {
            this.context = context;
        }

        /** Whether the download may go on in the background. */
        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
