// Stand-in for a pull-to-refresh RecyclerView in the com.handmark.pulltorefresh.library package
// (not served by any registry). Written from this project's callers only.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** {@link PullToRefreshBase} wrapping a RecyclerView; layouts inflate it by this class name. */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context);
        view.setOverScrollMode(OVER_SCROLL_NEVER);
        return view;
    }
}
