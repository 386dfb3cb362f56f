// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection,
// unless a test has called PictureSelector.setPickedFileForTests(...).
package com.luck.picture.lib.basic;

import android.app.Activity;

import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/** A pick from the system gallery. */
public final class PictureSelectionSystemModel {

    private final Activity activity;
    private final int mimeType;
    private CropFileEngine cropEngine;
    private int selectionMode = 1;

    PictureSelectionSystemModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionSystemModel setCropEngine(CropFileEngine engine) {
        this.cropEngine = engine;
        return this;
    }

    /** 1 = single, 2 = multiple. */
    public PictureSelectionSystemModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** No gallery is opened: the listener is told the test's picked file or onCancel(). */
    public void forSystemResult(final OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.answer(listener);
    }
}
