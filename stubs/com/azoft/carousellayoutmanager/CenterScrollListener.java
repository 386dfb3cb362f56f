// Stand-in for the azoft CarouselLayoutManager library (com.azoft.carousellayoutmanager), which
// no package registry serves. Written from this project's callers only.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/** When a scroll of a {@link CarouselLayoutManager} stops, scrolls on so that the nearest item is centred. */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(lm instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) lm;
        int delta = carousel.getOffsetToCenter();
        if (delta == 0) {
            return;
        }
        if (carousel.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}
