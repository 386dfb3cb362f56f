/*
 * Lists markers for a host activity, which onAttach requires to implement
 * OnLocalMarkerListListener. The host pushes data through updateMarkers, which sorts the list and,
 * once the view exists, redraws it and sets the pull mode from hasMore. Each pull gesture asks the
 * host whether a refresh or load-more may start. If it may, the refresh indicator stays up until
 * the next updateMarkers call closes it. Marker taps are forwarded to the host.
 */
package cn.zalsara.suibian.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.adapters.MarkerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalMarkerListFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnLocalMarkerListListener listener;

    @BindView(R.id.local_recyclerView)
    PullToRefreshRecyclerView mRecyclerView;

    private MarkerAdapter adapter;
    private List<DefaultMarker> markers = new ArrayList<>();
    /**
     * Stored so that a view built after updateMarkers still gets the right pull mode.
     */
    private boolean hasMore;

    public LocalMarkerListFragment() {
    }

    public static LocalMarkerListFragment newInstance() {
        LocalMarkerListFragment fragment = new LocalMarkerListFragment();
        return fragment;
    }

    private void setupRecyclerView() {
        adapter = new MarkerAdapter(getActivity(), markers);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.getRefreshableView().setAdapter(adapter);
        // Pulling is enabled in both directions only while more pages exist.
        mRecyclerView.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // If the host declines, the indicator is closed at once; otherwise it stays up
                // until updateMarkers calls onRefreshComplete.
                if (!listener.canRefresh()) {
                    mRecyclerView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!listener.canLoadMore()) {
                    mRecyclerView.onRefreshComplete();
                }
            }
        });

        adapter.setClickListener(new MarkerAdapter.MarkerClickListener() {
            @Override
            public void onMarkerClick(DefaultMarker marker) {
                if (listener != null) {
                    listener.onMarkerClick(marker);
                }
            }
        });
    }

    // promoted markers first, then nearest first
    Comparator<DefaultMarker> markerComparator = new Comparator<DefaultMarker>() {
        @Override
        public int compare(DefaultMarker lhs, DefaultMarker rhs) {
            // A promoted marker at distance 500 sorts before a plain one at distance 100. Among
            // markers with equal promotion, distance 100 comes before 300. Equal on both gives 0,
            // and Collections.sort is stable, so such markers keep their incoming order.
            int lScore = lhs.isPromotion ? 1 : 0;
            int rScore = rhs.isPromotion ? 1 : 0;
            if (lScore > rScore) {
                return -1;
            } else if (lScore < rScore) {
                return 1;
            }

            if (lhs.getDistance() > rhs.getDistance()) {
                return 1;
            } else if (lhs.getDistance() < rhs.getDistance()) {
                return -1;
            }

            return 0;
        }
    };

    /**
     * May be called before the view is created. The list and hasMore are then only stored, and
     * setupRecyclerView picks them up later.
     */
    public void updateMarkers(boolean scrollToTop, boolean hasMore, List<DefaultMarker> list) {
        this.hasMore = hasMore;
        markers.clear();
        markers.addAll(list);
        // Only the fragment's own copy is sorted, so the caller's list keeps its order.
        Collections.sort(markers, markerComparator);

        if (adapter != null && mRecyclerView != null) {
            adapter.notifyDataSetChanged();
            if (scrollToTop) {
                mRecyclerView.getRefreshableView().scrollToPosition(0);
            }
            mRecyclerView.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
        }

        // Any running pull indicator is closed on every update, even when the adapter is not built
        // yet.
        if (mRecyclerView != null) {
            mRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails when the fragment is attached.
            listener = (OnLocalMarkerListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnLocalMarkerListFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_marker_list, container, false);
        ButterKnife.bind(this, view);
        if (isAdded()) {
            setupRecyclerView();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels pending requests under this fragment's tag and drops the host reference.
        ApiClient.getInstance().cancelRequest("LocalMarkerListFragment");
        listener = null;
    }

    /**
     * canRefresh or canLoadMore returning false closes the pull indicator right away.
     */
    public interface OnLocalMarkerListListener {
        boolean canRefresh();
        boolean canLoadMore();
        void onMarkerClick(DefaultMarker marker);
    }
}
