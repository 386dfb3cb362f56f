/*
 * Map screen for choosing a portal location around the player's last known position. initMap reads
 * the items passed by launch, derives per-crystal divisors and an all-max flag, and centres the
 * camera. Distance, three crystal costs and a reverse-geocoded address are recomputed whenever the
 * finger lifts from the map. Locking a location saves it to a capped history file and returns
 * RESULT_OK to the caller. Scouting a map grid charges crystals through a server request, then
 * opens the camp map. The camera works in map coordinates, and the DistanceFormatter helpers
 * convert to and from the coordinates used for distance, history and the lock dialog.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.PortalHistory;
import cn.zalsara.suibian.models.TimedItem;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ScoutRequest;
import cn.zalsara.suibian.utils.FileCacheUtils;
import cn.zalsara.suibian.utils.MapUtils;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.PortalHistroyDialog;
import cn.zalsara.suibian.views.PortalLockLocationDialog;
import cn.zalsara.suibian.views.TextAskDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BasePortalMapActivity extends BaseActivity {

	/**
	 * Amount of each of the three crystals charged per scout, shown in the prompt and subtracted
	 * locally on success.
	 */
	private static final int SCOUT_COST_PER_RESOURCE = 50;

	@BindView(R.id.map_view) MapView mMapView;
	@BindView(R.id.tv_distance) TextView mDistanceTextView;
	@BindView(R.id.tv_address) TextView mAddressTextView;
	@BindView(R.id.tv_crystal_orange) TextView mOrangeCrystalTextView;
	@BindView(R.id.tv_crystal_green) TextView mGreenCrystalTextView;
	@BindView(R.id.tv_crystal_purple) TextView mPurpleCrystalTextView;

	private AMap map;
	private GeocodeSearch geocodeSearch;
	private Location myLocation;

	/**
	 * Divisors from getLevelFactor for parts 1 to 3; a higher level shrinks the distance term of
	 * that crystal's cost.
	 */
	private float orangeFactor;
	private float greenFactor;
	private float purpleFactor;
	/**
	 * True only when all five parts are at amount 5; passed to the lock dialog.
	 */
	private boolean allMaxLevel;
	private List<TimedItem> portalItems;
	/**
	 * Grid keys scouted by this activity instance. They are held only in memory, so a new screen
	 * starts empty.
	 */
	private Set<String> scoutedGrids = new HashSet<>();


	public static void launch(Activity activity, ArrayList<TimedItem> items) {
		Intent intent = new Intent(activity, BasePortalMapActivity.class);
		intent.putParcelableArrayListExtra("EXTRA_DATA_ITEM", items);
		// Request code 100 is the one BasePortalActivity.onActivityResult checks.
		activity.startActivityForResult(intent, 100);
	}

	// --- Factor Helpers ---

	private float getLevelFactor(int level) {
		// Levels 2-5 raise the divisor up to 2.0; level 1 and any other value give 1.0.
		switch (level) {
			case 2: return 1.2f;
			case 3: return 1.4f;
			case 4: return 1.6f;
			case 5: return 2.0f;
			default: return 1.0f;
		}
	}

	private void saveHistory(PortalHistory portalHistory) {
		List<PortalHistory> history = loadHistory();
		// Newest entry goes first. With 20 saved, adding one makes 21, and the oldest is dropped
		// to keep 20.
		history.add(0, portalHistory);
		if (history.size() > 20) {
			history = history.subList(0, 20);
		}
		FileCacheUtils.writeInternalFile(new Gson().toJson(history), "portal_historys");
	}

	private List<PortalHistory> loadHistory() {
		String json = FileCacheUtils.readInternalFile("portal_historys");
		List<PortalHistory> histories = new ArrayList<PortalHistory>();
		// A missing file yields an empty list, so callers can add to it directly.
		if (json != null) {
			histories.addAll((List<PortalHistory>) new Gson().fromJson(json, new TypeToken<List<PortalHistory>>(){}.getType()));
		}
		return histories;
	}

	// --- Map Coordinate Helpers ---

	private void moveCameraTo(LatLng center) {
		double[] mc02 = new double[2];
		// Converts the stored coordinates to map coordinates, then builds a camera at zoom 14 with
		// no tilt or rotation.
		DistanceFormatter.toMapCoordinates(center.latitude, center.longitude, mc02);
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
				new LatLng(mc02[0], mc02[1]), 14.0f, 0.0f, 0.0f));
		map.moveCamera(update);
	}

	private void openCamp() {
		// Part 5's amount is passed as the portal level.
		int portalLevel = portalItems.get(4).getAmount();
		LatLng target = map.getCameraPosition().target;
		double[] wgs = new double[2];
		// The camera target is converted back before it goes to the camp screen.
		DistanceFormatter.fromMapCoordinates(target.latitude, target.longitude, wgs);
		CampMapActivity.start(this, wgs[0], wgs[1], portalLevel);
	}

	private void initMap() {
		// Expects the five-item list from launch; indexes 0-2 drive the factors.
		portalItems = getIntent().getParcelableArrayListExtra("EXTRA_DATA_ITEM");

		orangeFactor = getLevelFactor(portalItems.get(0).getAmount());
		greenFactor = getLevelFactor(portalItems.get(1).getAmount());
		purpleFactor = getLevelFactor(portalItems.get(2).getAmount());

		if (portalItems.get(0).getAmount() == 5
				&& portalItems.get(1).getAmount() == 5
				&& portalItems.get(2).getAmount() == 5
				&& portalItems.get(3).getAmount() == 5
				&& portalItems.get(4).getAmount() == 5) {
			allMaxLevel = true;
		}
		// Read once here. Both the start position and every distance use this location.
		myLocation = MyApplication.getInstance().getLocationTracker().getLastLocation();

		map = mMapView.getMap();
		map.setMapType(3);
		map.setMyLocationEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		// Recomputes only when the finger lifts, not on every move.
		map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					updateCrystalEstimates();
				}
			}
		});

		try {
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onGeocodeSearched(GeocodeResult result, int errorCode) {
				}

				@Override
				public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
					// Cleared first so a failed lookup leaves no stale address, since onLockClick
					// saves whatever this label shows.
					mAddressTextView.setText(null);
					// An address is read only when the error code is 1000.
					if (errorCode == 1000) {
						String address = result.getRegeocodeAddress().getFormatAddress();
						if (address != null) {
							mAddressTextView.setText(address);
						}
					}
				}
			});
		} catch (AMapException e) {
			e.printStackTrace();
		}

		// Runs the estimate once here, so the crystal labels hold numbers before any lock click
		// parses them.
		moveCameraTo(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
		updateCrystalEstimates();
	}

	// --- Crystal Calculation ---

	private void updateCrystalEstimates() {
		LatLng target = map.getCameraPosition().target;
		double[] mcValues = new double[2];
		// The target is converted first so it is measured in the same system as myLocation.
		DistanceFormatter.fromMapCoordinates(target.latitude, target.longitude, mcValues);
		float distance = DistanceFormatter.distanceBetween(myLocation.getLatitude(),
				myLocation.getLongitude(), mcValues[0], mcValues[1]);
		mDistanceTextView.setText(DistanceFormatter.formatDistance(distance));

		// Each cost is 200 plus the distance divided by 1000 and by that crystal's factor, rounded
		// down. A distance of 12500 at factor 1.2 gives 12.5 / 1.2 = 10.41, so 210; at factor 2.0
		// it gives 206.
		int minCrystal = 200;
		mOrangeCrystalTextView.setText(String.valueOf(
				(int) (minCrystal + Math.floor(distance / 1000.0f / orangeFactor))));
		mGreenCrystalTextView.setText(String.valueOf(
				(int) (minCrystal + Math.floor(distance / 1000.0f / greenFactor))));
		mPurpleCrystalTextView.setText(String.valueOf(
				(int) (minCrystal + Math.floor(distance / 1000.0f / purpleFactor))));

		if (geocodeSearch != null) {
			// The address query uses the raw camera target with a radius of 100; the result
			// arrives in onRegeocodeSearched.
			LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
			RegeocodeQuery query = new RegeocodeQuery(point, 100.0f, "autonavi");
			geocodeSearch.getFromLocationAsyn(query);
		}
	}

	// --- Lifecycle ---

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_portal_map);
		ButterKnife.bind(this);
		// MapView needs onCreate before initMap calls getMap. onResume, onPause and onDestroy
		// below are forwarded to it for the same reason.
		mMapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mMapView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	// --- Click Handlers ---

	@OnClick(R.id.btn_history)
	void onHistoryClick() {
		// Picking an entry only moves the camera to its saved position; no request is made.
		final List<PortalHistory> history = loadHistory();
		new PortalHistroyDialog(this, history, new PortalHistroyDialog.OnHistoryItemSelectedListener() {
			@Override
			public void onHistoryItemSelected(PortalHistory ph) {
				moveCameraTo(new LatLng(ph.latitude, ph.longitude));
			}
		});
	}

	@OnClick(R.id.btn_lock)
	void onLockClick() {
		// Costs are parsed back from the labels updateCrystalEstimates last wrote, so they match
		// what the user sees.
		final int orangeCost = Integer.parseInt(mOrangeCrystalTextView.getText().toString());
		final int greenCost = Integer.parseInt(mGreenCrystalTextView.getText().toString());
		final int purpleCost = Integer.parseInt(mPurpleCrystalTextView.getText().toString());
		LatLng target = map.getCameraPosition().target;
		final double[] mcValues = new double[2];
		DistanceFormatter.fromMapCoordinates(target.latitude, target.longitude, mcValues);
		new PortalLockLocationDialog(this, orangeCost, greenCost, purpleCost,
				allMaxLevel, mcValues[0], mcValues[1],
				new ActionCallback() {
					@Override
					public void call() {
						// Runs after the dialog's action and saves the current address label with
						// the converted position. It then reports RESULT_OK, so the portal screen
						// starts its cooldown.
						saveHistory(new PortalHistory(
								mAddressTextView.getText().toString(),
								mcValues[0], mcValues[1]));
						setResult(android.app.Activity.RESULT_OK);
						finish();
					}
				});
	}

	@OnClick(R.id.btn_scout)
	void onScoutClick() {
		LatLng target = map.getCameraPosition().target;
		final double[] mcValues = new double[2];
		DistanceFormatter.fromMapCoordinates(target.latitude, target.longitude, mcValues);
		final Point gridCoord = MapUtils.latLngToPoint(mcValues[0], mcValues[1]);
		// Grid point (12, -3) gives "X12Y-3", so scouting is tracked per grid, not per exact
		// position.
		String gridKey = "X" + gridCoord.x + "Y" + gridCoord.y;

		if (scoutedGrids.contains(gridKey)) {
			// Already scouted on this screen, so there is no prompt and no charge.
			openCamp();
		} else {
			new TextAskDialog(this, "是否消耗" + SCOUT_COST_PER_RESOURCE + "「橙结晶」、"
					+ SCOUT_COST_PER_RESOURCE + "「绿结晶」、"
					+ SCOUT_COST_PER_RESOURCE + "「紫结晶」侦察此领地？",
					new TextAskDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							String grid = gridKey;
							ApiClient.getInstance().addRequest(
									new ScoutRequest(new Response.Listener<String>() {
										@Override
										public void onResponse(String response) {
											MineResources stats = PlayerState.getInstance().playerStats;
											// The three balances are lowered locally only after
											// the server accepts the scout. The grid is then
											// recorded, so later taps on it skip the prompt.
											stats.greenCrystal -= SCOUT_COST_PER_RESOURCE;
											stats.orangeCrystal -= SCOUT_COST_PER_RESOURCE;
											stats.purpleCrystal -= SCOUT_COST_PER_RESOURCE;
											scoutedGrids.add(grid);
											openCamp();
										}
									}, new ErrorToastListener()));
						}
					});
		}
	}
}
