/*
 * Lists the user's saved favorite places and shows how far each is from the device, using a single
 * location fix. onCreate builds the location client. onResume reloads favorites from the store,
 * applies any earlier fix, then registers and starts the client. The first valid fix sets
 * lastLocation, fills in distances and stops the client, and onPause unregisters and stops it.
 * markers is the list handed to the adapter, which is refreshed after distances change.
 */
package cn.zalsara.suibian.fragments;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.local.FavoriteStore;
import cn.zalsara.suibian.models.LocalMarker;
import cn.zalsara.suibian.views.adapters.FavoriteAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements BDLocationListener {

    FavoriteAdapter adapter;

    ArrayList<LocalMarker> markers = new ArrayList<>();

    private Location lastLocation;

    @BindView(R.id.favorite_listview)
    ListView mListView;

    @BindView(R.id.favorite_empty)
    TextView mEmpty;

    private LocationClient locationClient;

    /**
     * Uses high-accuracy mode with the "bd09ll" coordinate type. requestLocation is issued now,
     * but this fragment receives fixes only once onResume registers it as a listener.
     */
    private void initLocation() {
        // create the LocationClient instance
        locationClient = new LocationClient(this.getActivity().getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);

        locationClient.requestLocation();
    }

    /**
     * Needs the bound list view, so it runs from onCreateView. The click listeners receive this
     * fragment.
     */
    public void setupList() {
        adapter = new FavoriteAdapter(markers);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new FavoriteItemClickListener(this));
        mListView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, view);

        Activity activity = this.getActivity();
        activity.setTitle(R.string.title_favorite);

        this.setupList();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops updates while the fragment is hidden; onResume registers the listener and starts
        // the client again.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();

        MobclickAgent.onPageEnd("FavoriteFragment");
    }

    /**
     * A null location, as before the first fix, leaves distances untouched. Each marker gets the
     * distance in meters from itself to the device, and a one-element array is enough since only
     * the distance is read.
     */
    private void updateDistances(Location location) {
        if (location != null) {
            float[] distance = new float[1];
            for (LocalMarker marker : markers) {
                Location.distanceBetween(marker.getLatitude(), marker.getLongitude(),
                        location.getLatitude(), location.getLongitude(), distance);
                marker.setDistance(distance[0]);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void loadFavorites() {
        FavoriteStore store = new FavoriteStore();
        // The store's result is cast to ArrayList, and null is treated as no favorites.
        ArrayList<LocalMarker> results = (ArrayList<LocalMarker>) store.getFavorites();
        markers.clear();
        if (results != null) {
            markers.addAll(results);
        }

        // change empty view
        if (markers.size() < 1) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Receive a location update
        int locationType = location.getLocType();
        // Only GPS, cached and network fixes count. Other result types are ignored and the client
        // keeps running.
        if (locationType == BDLocation.TypeGpsLocation
                || locationType == BDLocation.TypeCacheLocation
                || locationType == BDLocation.TypeNetWorkLocation) {
            // we ONLY get the location once
            if (lastLocation == null) {
                lastLocation = new Location("");
                lastLocation.setAltitude(0);
                lastLocation.setLatitude(location.getLatitude());
                lastLocation.setLongitude(location.getLongitude());
                // Once lastLocation is set, it is never recomputed; onResume applies it again to the
                // reloaded favorites.
                this.updateDistances(lastLocation);

                // Stopping here ends updates until the next onResume restarts the client. Fixes
                // after that are ignored because lastLocation is already set.
                locationClient.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so favorites changed elsewhere show up; distances are then
        // recomputed from the last fix, if any.
        this.loadFavorites();
        this.updateDistances(lastLocation);

        // Registering after loadFavorites and updateDistances means a new fix lands on the freshly
        // loaded list.
        locationClient.registerLocationListener(this);
        locationClient.start();

        MobclickAgent.onPageStart("FavoriteFragment");
    }
}
