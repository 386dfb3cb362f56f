// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection,
// unless a test has called setPickedFileForTests(...).
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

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

    private static String pickedFileForTests;

    /**
     * FOR TESTS ONLY: later picks end with onResult(this file, given as its own cropped copy)
     * instead of onCancel(). Null restores the default, no selection.
     */
    public static void setPickedFileForTests(String path) {
        pickedFileForTests = path;
    }

    /** The listener hears, on the main thread, the test's picked file or onCancel(). */
    static void answer(final OnResultCallbackListener<LocalMedia> listener) {
        if (listener == null) {
            return;
        }
        final String path = pickedFileForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (path == null) {
                listener.onCancel();
                return;
            }
            LocalMedia media = new LocalMedia();
            media.setCutPath(path);
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            listener.onResult(result);
        });
    }
}
