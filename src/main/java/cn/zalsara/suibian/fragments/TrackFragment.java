/*
 * Lists the signed-in user's markers together with each marker's straight-line distance from the
 * device's first usable location fix. onCreate sets up the location client and copies locally
 * stored markers into the shared markers list. onCreateView binds the views and wires the adapter,
 * refresh layout and add button; when nothing was stored, it posts a first load. onResume
 * registers this fragment as the location listener and starts the client, and the first accepted
 * fix fills in every distance. onPause cancels API requests tagged with this fragment and stops
 * location updates.
 */
package cn.zalsara.suibian.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.data.dao.UserMarkerDao;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.views.adapters.TrackAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrackFragment extends Fragment implements BDLocationListener {

    /**
     * Bound by ButterKnife in onCreateView, so these views are null until that call has run.
     */
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fab) AddFloatingActionButton mAddFloatingActionButton;
    @BindView(R.id.empty) TextView mEmpty; // 空的提示

    /**
     * Wraps the same list object as markers, so a change to markers shows up once the adapter is
     * notified.
     */
    TrackAdapter adapter;
    /**
     * Shared list: filled from local storage in onCreate, given a new first item by
     * onActivityResult, and given distances by updateDistances.
     */
    List<UserMarker> markers = new ArrayList<>();
    /**
     * Set only by the first accepted fix; while it is non-null, onReceiveLocation ignores every
     * later fix.
     */
    Location lastLocation;
    private LocationClient locationClient;

    public TrackFragment() {
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new TrackAdapter(markers);
        mRecyclerView.setAdapter(adapter);

        // The empty hint is chosen here from the list size at view creation; for example, with no
        // stored markers the hint is shown.
        if (markers.size() < 1) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new TrackItemClickListener(this));

        mRecyclerView.setOnScrollListener(new TrackScrollListener(this));
    }

    /**
     * For each marker, Location.distanceBetween gives the distance in meters to the given point,
     * which is stored on the marker; then every row is redrawn.
     */
    final void updateDistances(Location location) { // 更新列表中距离
        if (location == null) return;

        // distanceBetween writes the distance into index 0, so one array can be reused for every
        // marker.
        float[] results = new float[1]; // 保存计算结果
        for (UserMarker userMarker : markers) {
            Location.distanceBetween(userMarker.getLatitude(), userMarker.getLongitude(), location.getLatitude(), location.getLongitude(), results);
            userMarker.setDistance(results[0]);
        }
        adapter.notifyDataSetChanged();
    }

    final void loadMarkers() {
        Account account = UserProfile.getInstance().getAccount();
        // The request is tagged with this fragment, so cancelRequest(this) in onPause can drop it;
        // success and failure go to the two listener objects.
        ApiClient.getInstance().requestUserMarkers(this, account.userIdentifier, new TrackMarkersResponseListener(this), new TrackMarkersErrorListener(this));
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(
                2131165227,
                2131165251,
                2131165196,
                2131165264
        );
        mSwipeRefreshLayout.setOnRefreshListener(new TrackRefreshListener(this));
    }

    private void initFab() {
        mAddFloatingActionButton.setOnClickListener(new TrackAddClickListener(this));
    }

    /**
     * Uses the application context so the client does not hold the activity. The listener is
     * registered later, in onResume, not here.
     */
    private void initLocationClient() { // 初始化位置标注的 location client (Baidu Location Client)
        locationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        locationClient.setLocOption(option);
        locationClient.requestLocation(); // 激活定位
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A result with code 1 carries the new marker under the "marker" key. It goes in at
            // index 0, only that row is announced to the adapter, and the list scrolls to show it.
            if (requestCode == 1) { // 添加收藏点之后
                UserMarker marker = data.getExtras().getParcelable("marker");
                markers.add(0, marker); // 添加列表 中
                adapter.notifyItemInserted(0); // 添加表格行
                mRecyclerView.scrollToPosition(0); // 滚动到开始节点
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before onResume, which registers the listener and starts it.
        initLocationClient();

        // 载入本地保存的数据
        List<UserMarker> savedMarkers = new UserMarkerDao().findAll();
        // Stored markers are loaded before the view is built, so when there are any, onCreateView
        // skips the first network load.
        if (savedMarkers != null) {
            markers.addAll(savedMarkers);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903095, container, false);
        ButterKnife.bind(this, view);
        getActivity().setTitle(2131427440);
        initRecyclerView();
        initRefreshLayout();
        initFab();
        // 首次进入，加载数据
        if (markers.size() == 0) {
            // Posting to the refresh layout runs the first load only after this view has been
            // returned and attached.
            mSwipeRefreshLayout.post(new TrackFirstLoadRunnable(this));
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ApiClient.getInstance().cancelRequest(this);
        // The listener is removed before the client stops, so no fix reaches a paused fragment.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        MobclickAgent.onPageEnd("TrackFragment");
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int errorCode = bdLocation.getLocType();
        // Only these three location types are taken as a usable fix; any other type is ignored.
        if ((errorCode == 61
                || errorCode == 65
                || errorCode == 161)
                && lastLocation == null) { // 第一次定位完成
            // The provider name is left empty; only latitude and longitude are read by
            // updateDistances.
            lastLocation = new Location("");
            lastLocation.setAltitude(0.0);
            lastLocation.setLatitude(bdLocation.getLatitude());
            lastLocation.setLongitude(bdLocation.getLongitude());
            updateDistances(lastLocation);
            // The client stops after one fix. Because lastLocation stays set, fixes that arrive
            // after a later onResume leave the distances as they are.
            locationClient.stop();  // 不连续定位
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        locationClient.registerLocationListener(this);
        locationClient.start();
        MobclickAgent.onPageStart("TrackFragment");
    }

}
