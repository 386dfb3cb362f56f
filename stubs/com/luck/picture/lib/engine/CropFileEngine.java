// Stand-in for PictureSelector (com.luck.picture.lib), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not that
// library's code. No picker is shown: every request ends with onCancel(), i.e. no selection.
package com.luck.picture.lib.engine;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** Crops a picked file; the app supplies it (it hands the work to UCrop). */
public interface CropFileEngine {

    void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource,
                     int requestCode);
}
