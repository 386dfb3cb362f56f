/*
 * Shows a rearrangeable grid of search keywords, each filled with nearby search results for the
 * device's latest location. Saved grids load from the user profile in onCreate. The location
 * client, started in onResume, keeps updating lastLocation and the current city. Keywords arrive
 * from the search screen or the edit screen through onActivityResult, and adding one shows a
 * loading dialog while fetchGridData requests nearby results or waits for a first fix. onPause
 * stops location, dismisses the dialog and cancels requests made for this fragment.
 */
package cn.zalsara.suibian.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.BindView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.GridEditActivity;
import cn.zalsara.suibian.SearchActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Grid;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.GridAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;

public class GridFragment extends Fragment implements BDLocationListener {

    private GridAdapter adapter;

    ArrayList<Grid> grids = new ArrayList<>();

    Location lastLocation;

    LocationClient locationClient;

    LoadingDialog popup;

    @BindView(R.id.dynamic_grid)
    DynamicGridView mDynamicGridView;

    /**
     * Asks for a fix every 5000 ms with address details, which onReceiveLocation uses to save the
     * city. The client is started and stopped by onResume and onPause.
     */
    final void initLocationClient() {
        // create the LocationClient instance
        locationClient = new LocationClient(this.getActivity().getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    /**
     * Keywords that Grid.checkCustom accepts are also reported as an analytics event. The dialog
     * is kept in popup so that a location failure or onPause can dismiss it.
     */
    final void addGrid(String keyword) {
        boolean isCustom = Grid.checkCustom(keyword);
        if (isCustom) {
            MobclickAgent.onEvent(this.getActivity(), "I_Grid", keyword);
        }

        // show loading view
        popup = LoadingDialog.getInstance();
        popup.show(this.getActivity());
        popup.setListener(new GridPopupListener(this));

        this.fetchGridData(keyword);
    }

    /**
     * Needs both the bound view and the adapter built in onCreate, and every grid listener
     * receives this fragment.
     */
    private void setupGrid() {
        mDynamicGridView.setAdapter(adapter);
        mDynamicGridView.setWobbleInEditMode(false);
        mDynamicGridView.setOnDropListener(new GridDropListener(this));
        mDynamicGridView.setOnDragListener(new GridDragListener(this));
        mDynamicGridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
        mDynamicGridView.setDeletedListener(new GridDeletedListener(this));
        mDynamicGridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    final void fetchGridData(String keyword) {
        // Before the first valid fix there is nothing to search around, so a runnable carrying the
        // same keyword is posted 5000 ms later on the current thread's looper.
        if (lastLocation == null) {
            // no location yet, retry later
            Handler mHandler = new Handler();
            mHandler.postDelayed(new GridRefreshRunnable(this, keyword), 5000);
        } else {
            // The fragment passed here is the same object that onPause passes to cancelRequest.
            ApiClient.getInstance().searchNearby(this, keyword, 0,
                    lastLocation.getLatitude(), lastLocation.getLongitude(),
                    new GridLoadSuccessCallback(this, keyword), new GridLoadErrorCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the search action and 2 from the edit action in
        // onOptionsItemSelected.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // search result
                String keyword = data.getExtras().getString("key");
                this.addGrid(keyword);
            } else if (requestCode == 2) {
                // edit result
                List<Grid> newGrids = new ArrayList<>();
                // newGrids starts as a copy of grids, and new titles are appended after it, so its
                // first grids.size() entries line up with grids index by index.
                newGrids.addAll(grids);

                List<String> newGridList = data.getStringArrayListExtra("newGridList");

                // locate newly added
                for (int i = 0; i < newGridList.size(); i++) {
                    boolean hasFound = false;
                    for (int j = 0; j < grids.size(); j++) {
                        if (newGridList.get(i).equals(grids.get(j).title)) {
                            hasFound = true;
                            break;
                        }
                    }
                    if (!hasFound) {
                        newGrids.add(new Grid(newGridList.get(i)));
                    }
                }

                // locate removed
                for (int i = 0; i < grids.size(); i++) {
                    boolean hasFound = false;
                    for (int j = 0; j < newGridList.size(); j++) {
                        if (grids.get(i).title.equals(newGridList.get(j))) {
                            hasFound = true;
                            break;
                        }
                    }
                    if (!hasFound) {
                        newGrids.remove(i);
                        grids.remove(i);
                        i--;
                    }
                }

                // update the list
                mDynamicGridView.smoothScrollToPosition(grids.size());

                // update our data source
                grids.clear();
                // When the scroll above runs, grids holds only the surviving old entries, so its
                // size is the position of the first newly added grid: 2 in the example, where D
                // sits.
                grids.addAll(newGrids);
                adapter.updateGrids(grids);

                // save to settings
                UserProfile.getInstance().saveGrids(newGrids);
            }
        }
        // The superclass call runs for every result, including cancelled ones and other request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        this.setHasOptionsMenu(true);

        // load last saved data in settings
        grids.addAll(UserProfile.getInstance().getGrids());

        // The adapter is built before any view exists, and the column count comes from an integer
        // resource.
        adapter = new GridAdapter(this.getActivity(), grids,
                getResources().getInteger(R.integer.column_count));

        this.initLocationClient();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        ButterKnife.bind(this, view);

        this.getActivity().setTitle(R.string.app_name);

        this.setupGrid();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this.getActivity(), SearchActivity.class);
            this.startActivityForResult(intent, 1);
            // Zero resource ids mean the search screen opens without a transition animation.
            this.getActivity().overridePendingTransition(0, 0);
            MobclickAgent.onEvent(this.getActivity(), "P_Main", "搜索");
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(this.getActivity(), GridEditActivity.class);
            this.startActivityForResult(intent, 2);
            this.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            MobclickAgent.onEvent(this.getActivity(), "P_Main", "添加");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        locationClient.unRegisterLocationListener(this);
        locationClient.stop();

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }

        // Cancels the pending requests that fetchGridData made with this fragment.
        ApiClient.getInstance().cancelRequest(this);

        MobclickAgent.onPageEnd("GridFragment");
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        int locationType = location.getLocType();
        // Unlike the favorites list, every valid fix overwrites lastLocation, so searches use the
        // newest position. Altitude is forced to 0.
        if (locationType == BDLocation.TypeGpsLocation
                || locationType == BDLocation.TypeCacheLocation
                || locationType == BDLocation.TypeNetWorkLocation) {
            if (lastLocation == null) {
                lastLocation = new Location("");
            }
            lastLocation.setAltitude(0);
            lastLocation.setLatitude(location.getLatitude());
            lastLocation.setLongitude(location.getLongitude());
            Logger.log(lastLocation.toString());

            String currentCity = location.getCity();
            // save city name in settings
            UserProfile.getInstance().setCity(currentCity);

        } else {
            // A failed fix matters only while a grid is loading: the client is stopped, the dialog
            // dismissed and an alert shown. Without a dialog the failure is ignored and updates
            // continue.
            if (popup != null) {
                locationClient.stop(); // do not update anymore
                // dismiss loading dialog
                popup.dismiss();
                popup = null;

                // show error message
                new AlertDialog.Builder(this.getActivity())
                        .setTitle(this.getString(R.string.const_location_not_available_title))
                        .setMessage(this.getString(R.string.const_location_not_available_content))
                        .setPositiveButton(this.getString(R.string.button_close), null)
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration pairs with the unregister in onPause, so fixes arrive only while the
        // fragment is resumed.
        locationClient.registerLocationListener(this);
        locationClient.start();

        MobclickAgent.onPageStart("GridFragment");
    }
}
