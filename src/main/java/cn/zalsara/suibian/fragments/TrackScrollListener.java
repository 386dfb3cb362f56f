package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The add button steps aside while the list scrolls down and comes back when it scrolls up. */
class TrackScrollListener extends RecyclerView.OnScrollListener {

    private final TrackFragment fragment;

    TrackScrollListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            fragment.mAddFloatingActionButton.setVisibility(dy > 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
