// Stand-in for the azoft CarouselLayoutManager library (com.azoft.carousellayoutmanager), which
// no package registry serves. Written from this project's callers only.
package com.azoft.carousellayoutmanager;

import android.view.View;

/** Shrinks each child the farther it is from the centre: full size in the centre, down to 60 %. */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private static final float MIN_SCALE = 0.6f;
    private static final float SHRINK_PER_ITEM = 0.2f;

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = Math.max(MIN_SCALE, 1f - SHRINK_PER_ITEM * Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
