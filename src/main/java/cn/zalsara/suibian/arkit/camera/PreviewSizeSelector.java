package cn.zalsara.suibian.arkit.camera;

import android.graphics.Rect;

import cn.zalsara.suibian.navigation.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Logic to determine optimal preview size based on viewfinder dimensions.
 */

public abstract class PreviewSizeSelector {
    /**
     * Sorts possible camera image / preview sizes in descending order of their score against the
     * viewfinder. Returns the list unchanged when no viewfinder is given.
     */
    public List<Size> sortByPreference(List<Size> previewSizes, final Size viewfinder) {
        if (viewfinder == null) {
            return previewSizes;
        }

        // Sorts in place, so the caller's list is reordered and the same list is returned. Scores
        // are recomputed on every comparison.
        Collections.sort(
                previewSizes,
                new Comparator<Size>() {
                    @Override
                    public int compare(Size lhs, Size rhs) {
                        float lhsScore = scoreSize(lhs, viewfinder);
                        float rhsScore = scoreSize(rhs, viewfinder);
                        return Float.compare(rhsScore, lhsScore); // Descending
                    }
                });

        return previewSizes;
    }


    /**
     * Sorts the preview sizes by preference for the given viewfinder and returns the first one.
     */
    public Size chooseOptimalSize(List<Size> previewSizes, Size viewfinder) {
        sortByPreference(previewSizes, viewfinder);

        Logger.log("Viewfinder size: " + viewfinder);
        Logger.log("Preview in order of preference: " + previewSizes);

        // Throws if the list is empty. With a null viewfinder this is simply the caller's first
        // element.
        return previewSizes.get(0);
    }

    /**
     * Higher scores sort first and are preferred.
     */
    protected abstract float scoreSize(Size size, Size viewfinder);

    public abstract Rect getViewfinderRect(Size previewSize, Size viewfinderShape);
}
