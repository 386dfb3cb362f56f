// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no package
// registry serves. Written from this project's callers only; it is not that library's code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A FrameLayout that holds one scrollable view (the "refreshable view") and lets the user pull
 * it down at its top or up at its bottom to ask for a refresh. A pull far enough shows a spinner
 * at that edge and calls the {@link OnRefreshListener2}; {@link #onRefreshComplete()} hides the
 * spinner again. Which edges may be pulled is set with {@link #setMode}.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Which edges can be pulled. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told which edge was pulled. */
    public interface OnRefreshListener2<V extends View> {
        /** The top edge was pulled down. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The bottom edge was pulled up. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int TRIGGER_DP = 64;
    private static final int SPINNER_DP = 36;

    private final T refreshableView;
    private final ProgressBar startSpinner;
    private final ProgressBar endSpinner;
    private final int touchSlop;
    private final int triggerDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener2;
    private boolean refreshing;

    private float downY;
    private float lastX;
    private boolean pulling;
    /** +1 while pulling the start (top) edge down, -1 while pulling the end (bottom) edge up. */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(TRIGGER_DP * density);

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int spinnerSize = Math.round(SPINNER_DP * density);
        startSpinner = new ProgressBar(context);
        startSpinner.setIndeterminate(true);
        startSpinner.setVisibility(View.GONE);
        addView(startSpinner, new LayoutParams(spinnerSize, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        endSpinner = new ProgressBar(context);
        endSpinner.setIndeterminate(true);
        endSpinner.setVisibility(View.GONE);
        addView(endSpinner, new LayoutParams(spinnerSize, spinnerSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Makes the scrollable view this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The wrapped scrollable view. */
    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener2 = listener;
    }

    /** Ends a refresh: hides the spinner, and pulls are accepted again. */
    public final void onRefreshComplete() {
        refreshing = false;
        startSpinner.setVisibility(View.GONE);
        endSpinner.setVisibility(View.GONE);
    }

    /** True when the wrapped view is scrolled to its very top. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the wrapped view is scrolled to its very bottom. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackForPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            // Also reached when the wrapped view does not take the touch (e.g. it is empty).
            boolean tracking = trackForPull(event);
            return tracking || (event.getActionMasked() == MotionEvent.ACTION_DOWN && pullable())
                    || super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float pulled = pulledDistance(event.getY());
                refreshableView.setTranslationY(pullDirection * pulled);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float pulled = pulledDistance(event.getY());
                endPull();
                if (pulled >= triggerDistance) {
                    startRefresh(pullDirection);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                endPull();
                return true;
            default:
                return true;
        }
    }

    private boolean pullable() {
        return mode != Mode.DISABLED && !refreshing;
    }

    /** Watches a gesture that is not yet a pull; returns true once it has become one. */
    private boolean trackForPull(MotionEvent ev) {
        if (!pullable()) {
            pulling = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastX = ev.getX();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                float dx = ev.getX() - lastX;
                if (!pulling && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                        pulling = true;
                        pullDirection = 1;
                        downY = ev.getY();
                    } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                        pulling = true;
                        pullDirection = -1;
                        downY = ev.getY();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    /** How far the edge has moved, in pixels, in the pull direction (never negative). */
    private float pulledDistance(float y) {
        float d = (y - downY) * pullDirection / FRICTION;
        return Math.max(0f, d);
    }

    private void endPull() {
        pulling = false;
        refreshableView.animate().translationY(0f).setDuration(200).start();
    }

    private void startRefresh(int direction) {
        refreshing = true;
        (direction > 0 ? startSpinner : endSpinner).setVisibility(View.VISIBLE);
        OnRefreshListener2<T> l = refreshListener2;
        if (l != null) {
            if (direction > 0) {
                l.onPullDownToRefresh(this);
            } else {
                l.onPullUpToRefresh(this);
            }
        }
    }
}
