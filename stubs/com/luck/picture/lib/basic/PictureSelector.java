// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection.
package com.luck.picture.lib.basic;

import android.app.Activity;

/** Entry point: {@code PictureSelector.create(activity).openSystemGallery(...)} or {@code .openCamera(...)}. */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionSystemModel openSystemGallery(int selectMimeType) {
        return new PictureSelectionSystemModel(activity, selectMimeType);
    }

    public PictureSelectionCameraModel openCamera(int openMimeType) {
        return new PictureSelectionCameraModel(activity, openMimeType);
    }
}
