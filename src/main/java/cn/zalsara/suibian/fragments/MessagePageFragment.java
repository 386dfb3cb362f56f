/*
 * Shows one page of territory messages in a pull-to-refresh list and pages through them by time
 * using ApiClient. setUserVisibleHint sets the page number from the arguments and starts a load
 * each time the page becomes visible. Pulls call loadNewer or loadOlder, which set loadMode and
 * hand off to loadMessages. loadMessages picks a time and a "previous" or "next" direction from
 * the shared messages list, and its reply adds to that same list, which the adapter shows. Taps in
 * the adapter open a user menu, post a user event, or fetch a place's details and open them.
 */
package cn.zalsara.suibian.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.BaseMapActivity;
import cn.zalsara.suibian.activities.LocalMarkerDetailActivity;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.models.NewsItem;
import cn.zalsara.suibian.models.PoiInfo2;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.models.UserProfileEvent;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.views.adapters.TerritoryMessageAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessagePageFragment extends Fragment {

    @BindView(R.id.list_message)
    PullToRefreshRecyclerView mRecyclerView;

    /**
     * Stays -1 until setUserVisibleHint copies the "page" argument in. The adapter, the pull mode
     * and each request use whatever value it holds at that moment.
     */
    private int pageIndex = -1;
    /**
     * loadMessages reads this once and sets it back to 0 before sending, so a pull's choice
     * applies to one request only.
     */
    private int loadMode;    // 0 默认 1 加载较新消息 2 加载较早消息
    /**
     * Kept oldest first: index 0 is the oldest message and the last index is the newest. The
     * adapter holds this same list, so each change here is followed by notifyDataSetChanged.
     */
    private List<NewsItem> messages = new ArrayList<>();
    private TerritoryMessageAdapter adapter;
    /**
     * Read once in setupRecyclerView and not refreshed; while it is null, territory taps do
     * nothing.
     */
    private Location location;

    public static MessagePageFragment newInstance(int pageIndex, String category) {
        MessagePageFragment fragment = new MessagePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", pageIndex);
        bundle.putString("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        // The host activity must be a BaseMapActivity, or this cast throws.
        location = ((BaseMapActivity) getActivity()).getCurrentLocation();
        adapter = new TerritoryMessageAdapter(getContext(), pageIndex, messages);
        mRecyclerView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.getRefreshableView().setAdapter(adapter);
        // Page 2 can be pulled both ways. Other pages only pull from the end, which loads older
        // messages, so they get newer ones only from the visibility reload.
        mRecyclerView.setMode(pageIndex == 2 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadNewer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadOlder();
            }
        });

        adapter.setListener(new TerritoryMessageAdapter.OnTerritoryMessageListener() {
            @Override
            public void onUserLongClick(UserProfile user) {
                MenuActivity.startWithUser(getActivity(), user);
            }

            @Override
            public void onUserClick(UserProfile user) {
                de.greenrobot.event.EventBus.getDefault().post(new UserProfileEvent(user, 0));
            }

            @Override
            public void onTerritoryClick(PoiInfo2 poiInfo) {
                if (location != null) {
                    DefaultMarker marker = new DefaultMarker();
                    marker.markerId = poiInfo.getPoiId();
                    marker.category = poiInfo.getCategory();
                    marker.dataSource = poiInfo.getDataSource();
                    // Pending requests with this tag are dropped first, so after quick repeated
                    // taps only the latest detail request can open a screen.
                    ApiClient.getInstance().cancelRequest("MessagePageFragment");
                    ApiClient.getInstance().fetchBusinessDetail("MessagePageFragment", marker, new Response.Listener<DefaultMarker>() {
                        @Override
                        public void onResponse(DefaultMarker defaultMarker) {
                            // Only a StoreMarker result opens the detail screen; any other marker
                            // type is ignored.
                            if (defaultMarker instanceof StoreMarker) {
                                float[] results = new float[3];
                                // distanceBetween writes the distance in metres into results[0],
                                // measured from the store to the location captured at setup.
                                Location.distanceBetween(defaultMarker.getLatitude(), defaultMarker.getLongitude(), location.getLatitude(), location.getLongitude(), results);
                                defaultMarker.setDistance(results[0]);
                                LocalMarkerDetailActivity.launch(getActivity(), (StoreMarker) defaultMarker, false);
                            }
                        }
                    }, null);
                }
            }
        });
    }

    public void loadNewer() {
        loadMode = 1;
        loadMessages();
    }

    public void loadOlder() {
        loadMode = 2;
        loadMessages();
    }

    /**
     * With no messages, or in mode 0, it asks for "previous" from now. Mode 2 asks for "previous"
     * from the oldest message's time. Mode 1 asks for "next" from the newest message's time,
     * unless that message is over 250000 ms old.
     */
    public void loadMessages() {
        long time = System.currentTimeMillis();
        String mode = "previous";
        if (messages.size() > 0) {
            switch (loadMode) {
                case 0:
                    break;
                case 1:
                    // Example: if the newest message is 100000 ms old, the mode becomes "next"
                    // from its time. If it is 300000 ms old, the list is cleared and the request
                    // falls back to "previous" from now.
                    int index = messages.size() - 1;
                    time = messages.get(index).getCreateTime().getTime();
                    // 和最新消息的时间相差过久, 则刷新列表.
                    if (System.currentTimeMillis() - time > 250000) {
                        time = System.currentTimeMillis();
                        messages.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else {
                        mode = "next";
                    }
                    break;
                case 2:
                    time = messages.get(0).getCreateTime().getTime();
                    break;
            }
        } else {
            time = System.currentTimeMillis();
        }
        loadMode = 0;
        final String finalMode = mode;
        ApiClient.getInstance().getTerritoryMessages(time, finalMode, pageIndex, new Response.Listener<List<NewsItem>>() {
            @Override
            public void onResponse(List<NewsItem> list) {
                if (mRecyclerView != null) {
                    mRecyclerView.onRefreshComplete();
                }
                // An empty reply only ends the refresh indicator and leaves the list as it was.
                if (list.size() == 0) {
                    return;
                }
                // Older results go in front at index 0 to keep the oldest-first order. Newer ones
                // go at the end, and the list scrolls to the last, newest entry.
                if (finalMode.equals("previous")) {
                    MessagePageFragment.this.messages.addAll(0, list);
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    MessagePageFragment.this.messages.addAll(list);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    mRecyclerView.getRefreshableView().scrollToPosition(messages.size() - 1);
                }
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mRecyclerView != null) {
                    mRecyclerView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Clearing first makes loadMessages take its empty-list path, so the page is fetched as
     * "previous" from the current time.
     */
    public void reloadMessages() {
        messages.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loadMode = 0;
        loadMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_page, container, false);
        ButterKnife.bind(this, view);
        if (isAdded()) {
            setupRecyclerView();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint change, visible or not. A visible hint triggers loadNewer, which on
        // an empty list is the first load from now.
        pageIndex = getArguments().getInt("page");
        if (isVisibleToUser) {
            loadNewer();
        }
    }
}
