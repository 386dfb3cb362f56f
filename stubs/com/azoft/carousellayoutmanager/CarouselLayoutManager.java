// Stand-in for the azoft CarouselLayoutManager library (com.azoft.carousellayoutmanager), which
// no package registry serves. Written from this project's callers only
// (activities/BaseManagerActivity, activities/ResearchCombineActivity); it is not that library's code.
package com.azoft.carousellayoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out in one row (or column), one item size apart, with the item at the current
 * scroll position in the middle of the RecyclerView. All items are taken to be the size of the
 * first one. Whenever the centred item changes, the {@link OnCenterItemSelectionListener}s are
 * told (on the main thread, after the layout pass); -1 means there is no item.
 * A {@link PostLayoutListener} may transform each laid-out child by its distance from the centre.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Told the adapter position of the item now in the centre, or -1 when there is none. */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /** Changes a child after it was laid out, e.g. scales it by its distance from the centre. */
    public interface PostLayoutListener {
        /**
         * @param itemPositionToCenterDiff the child's distance from the centre in item sizes
         *                                 (0 = centred, -1 = one item before, 1 = one item after)
         */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PostLayoutListener postLayoutListener;

    /** Distance, in pixels, the row has been scrolled; item i is centred at offset i * itemSize. */
    private int scrollOffset;
    private int itemSize;
    private int itemCount;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int centerPosition = RecyclerView.NO_POSITION;
    private int deliveredCenterPosition = Integer.MIN_VALUE;
    private boolean deliveryPosted;

    /**
     * @param orientation  {@link #HORIZONTAL} or {@link #VERTICAL}
     * @param circleLayout must be false: a looping carousel is not supported by this stand-in
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        if (circleLayout) {
            throw new UnsupportedOperationException("circle layout is not supported");
        }
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        this.postLayoutListener = listener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adapter position of the centred item, or -1 when there are no items. */
    public int getCenterItemPosition() {
        return centerPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        itemCount = state.getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            itemSize = 0;
            setCenter(RecyclerView.NO_POSITION);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemSize = Math.max(1, orientation == HORIZONTAL
                ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first));
        detachAndScrapView(first, recycler);

        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = clampPosition(pendingPosition) * itemSize;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = clampOffset(scrollOffset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (itemCount == 0 || itemSize == 0) {
            return 0;
        }
        int newOffset = clampOffset(scrollOffset + delta);
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = Math.max(0, position);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                if (orientation != HORIZONTAL) {
                    return 0;
                }
                int viewCenter = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
                return centerCoordinate() - viewCenter;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                if (orientation != VERTICAL) {
                    return 0;
                }
                int viewCenter = (getDecoratedTop(view) + getDecoratedBottom(view)) / 2;
                return centerCoordinate() - viewCenter;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 50f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (itemSize == 0) {
            return null;
        }
        float direction = Math.signum(targetPosition * (float) itemSize - scrollOffset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /** Pixels to scroll so that the nearest item is exactly in the centre (0 if it already is). */
    int getOffsetToCenter() {
        if (itemCount == 0 || itemSize == 0) {
            return 0;
        }
        int target = clampPosition(Math.round(scrollOffset / (float) itemSize)) * itemSize;
        return target - scrollOffset;
    }

    int getOrientation() {
        return orientation;
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(itemCount - 1, position));
    }

    private int clampOffset(int offset) {
        int max = Math.max(0, (itemCount - 1) * itemSize);
        return Math.max(0, Math.min(max, offset));
    }

    /** Middle of the space between the paddings, along the scrolling axis. */
    private int centerCoordinate() {
        if (orientation == HORIZONTAL) {
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);

        int center = centerCoordinate();
        int extent = orientation == HORIZONTAL ? getWidth() : getHeight();
        // item i is centred at center + i * itemSize - scrollOffset; lay out those that show.
        int first = (int) Math.floor((scrollOffset - center - itemSize / 2f) / itemSize) + 1;
        int last = (int) Math.ceil((scrollOffset - center + extent + itemSize / 2f) / itemSize) - 1;
        first = clampPosition(first);
        last = clampPosition(last);
        int centerIndex = clampPosition(Math.round(scrollOffset / (float) itemSize));

        // Add the outer items first so that the centred one is drawn on top.
        int lo = first;
        int hi = last;
        while (lo < centerIndex || hi > centerIndex) {
            if (lo < centerIndex) {
                layoutItem(recycler, lo++, center);
            }
            if (hi > centerIndex) {
                layoutItem(recycler, hi--, center);
            }
        }
        layoutItem(recycler, centerIndex, center);

        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        setCenter(centerIndex);
    }

    private void layoutItem(RecyclerView.Recycler recycler, int position, int center) {
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int w = getDecoratedMeasuredWidth(child);
        int h = getDecoratedMeasuredHeight(child);
        int along = center + position * itemSize - scrollOffset;
        if (orientation == HORIZONTAL) {
            int left = along - w / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
        } else {
            int top = along - h / 2;
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
        }
        float diff = (position * itemSize - scrollOffset) / (float) itemSize;
        if (postLayoutListener != null) {
            postLayoutListener.transformChild(child, diff, orientation);
        }
    }

    private void setCenter(int position) {
        centerPosition = position;
        if (deliveryPosted || position == deliveredCenterPosition) {
            return;
        }
        // Listeners often touch views or adapters; tell them after the layout pass, not inside it.
        deliveryPosted = true;
        mainHandler.post(() -> {
            deliveryPosted = false;
            int current = centerPosition;
            if (current == deliveredCenterPosition) {
                return;
            }
            deliveredCenterPosition = current;
            for (OnCenterItemSelectionListener l : new ArrayList<>(listeners)) {
                l.onCenterItemChanged(current);
            }
        });
    }
}
