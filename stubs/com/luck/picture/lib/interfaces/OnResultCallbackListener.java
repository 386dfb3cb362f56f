// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/** Told what the user picked, or that nothing was picked. */
public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
