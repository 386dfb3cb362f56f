// Stand-in for uCrop (com.yalantis.ucrop), which no package registry serves.
// Written from this project's callers only (activities/EditAvatarDialogActivity); it is not
// that library's code. No crop screen exists: start() starts nothing and returns.
package com.yalantis.ucrop;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** A crop request: {@code UCrop.of(src, dst, list).withOptions(o).setImageEngine(e).start(...)}. */
public class UCrop {

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /** There is no crop screen in this build: nothing is started and no result will come. */
    public void start(Activity activity, Fragment fragment, int requestCode) {
    }

    /** Crop settings. */
    public static class Options {
        private boolean circleDimmedLayer;
        private float aspectRatioX;
        private float aspectRatioY;
        private boolean cropDragSmoothToCenter = true;
        private float maxScaleMultiplier;

        public void setCircleDimmedLayer(boolean circleDimmedLayer) {
            this.circleDimmedLayer = circleDimmedLayer;
        }

        public void withAspectRatio(float x, float y) {
            this.aspectRatioX = x;
            this.aspectRatioY = y;
        }

        public void isCropDragSmoothToCenter(boolean smoothToCenter) {
            this.cropDragSmoothToCenter = smoothToCenter;
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            this.maxScaleMultiplier = maxScaleMultiplier;
        }
    }
}
