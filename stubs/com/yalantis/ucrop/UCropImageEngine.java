// Stand-in for uCrop (com.yalantis.ucrop), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not
// that library's code. No crop screen exists: start() starts nothing and returns.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** How the crop screen would load its images; the app supplies it (with Glide). */
public interface UCropImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
