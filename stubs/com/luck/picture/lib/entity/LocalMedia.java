// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection,
// unless a test has called PictureSelector.setPickedFileForTests(...).
package com.luck.picture.lib.entity;

/** One picked file; the stand-in gives one only when a test has set it. */
public class LocalMedia {

    private String cutPath;

    /** Path of the cropped copy of the file. */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
