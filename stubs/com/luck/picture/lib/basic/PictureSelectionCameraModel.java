// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection,
// unless a test has called PictureSelector.setPickedFileForTests(...).
package com.luck.picture.lib.basic;

import android.app.Activity;

import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/** A photo taken with the camera. */
public final class PictureSelectionCameraModel {

    private final Activity activity;
    private final int mimeType;
    private CropFileEngine cropEngine;

    PictureSelectionCameraModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionCameraModel setCropEngine(CropFileEngine engine) {
        this.cropEngine = engine;
        return this;
    }

    /** No camera is opened: the listener is told the test's picked file or onCancel(). */
    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.answer(listener);
    }
}
