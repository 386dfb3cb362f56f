/*
 * Shows a camp map around a home grid cell, with a map tap switching between two views. The home
 * view shows area polygons, lord markers and a tribe-versus-union progress bar for the nearby
 * block. The region view zooms to one cell and shows its top contributors, the leading camp's
 * level button and POI markers. Intent extras select scout mode, with a fixed location and
 * features gated by level, or normal mode. mapReady keeps taps in order: onMapTapped clears it and
 * each load path sets it again. Area marker options are built once and replayed, and POI marker
 * options are cached per cell.
 */
package cn.zalsara.suibian.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.models.AllianceInfo;
import cn.zalsara.suibian.models.CommonResult;
import cn.zalsara.suibian.models.ContributionInfo;
import cn.zalsara.suibian.models.GeoPlace;
import cn.zalsara.suibian.models.MapPlayer;
import cn.zalsara.suibian.models.PoiResult;
import cn.zalsara.suibian.models.TerritoryPoint;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.MapUtils;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.widgets.AvatarView;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampMapActivity extends BaseActivity {

	@BindView(R.id.btn_top_close)
	Button mCloseImageButton;
	@BindView(R.id.btn_red_level)
	Button mRedButton;
	@BindView(R.id.btn_blue_level)
	Button mBlueButton;
	@BindView(R.id.layout_map)
	FrameLayout mMapLayout;
	@BindView(R.id.layout_camp_contrast)
	FrameLayout mContrastLayout;
	@BindView(R.id.layout_find)
	FrameLayout mFindNewAreaLayout;
	@BindView(R.id.layout_lords_avatar)
	FrameLayout mLordsAvatarLayout;
	@BindView(R.id.img_lords)
	AvatarView mLordsImageView;
	@BindView(R.id.tv_tribe_camp_num)
	TextView mTribeCampNumTextView;
	@BindView(R.id.tv_union_camp_num)
	TextView mUnionCampNumTextView;
	@BindView(R.id.map_view)
	MapView mMapView;
	@BindView(R.id.pb_camp_contrast)
	ProgressBar mProgressBar;

	@BindView(R.id.img_map_avatar_union1)
	CircleImageView mUnionAvatarImageView1;
	@BindView(R.id.img_map_avatar_union2)
	CircleImageView mUnionAvatarImageView2;
	@BindView(R.id.tv_map_nickname_union1)
	NicknameView mUnionNicknameTextView1;
	@BindView(R.id.tv_map_nickname_union2)
	NicknameView mUnionNicknameTextView2;
	@BindView(R.id.tv_map_gain_union1)
	TextView mUnionGainTextView1;
	@BindView(R.id.tv_map_gain_union2)
	TextView mUnionGainTextView2;
	@BindView(R.id.tv_map_poi_union)
	TextView mUnionPoiTextView;
	@BindView(R.id.img_map_avatar_tribe1)
	CircleImageView mTribeAvatarImageView1;
	@BindView(R.id.img_map_avatar_tribe2)
	CircleImageView mTribeAvatarImageView2;
	@BindView(R.id.tv_map_nickname_tribe1)
	NicknameView mTribeNicknameTextView1;
	@BindView(R.id.tv_map_nickname_tribe2)
	NicknameView mTribeNicknameTextView2;
	@BindView(R.id.tv_map_gain_tribe1)
	TextView mTribeGainTextView1;
	@BindView(R.id.tv_map_gain_tribe2)
	TextView mTribeGainTextView2;
	@BindView(R.id.tv_map_poi_tribe)
	TextView mTribePoiTextView;
	@BindView(R.id.tv_region)
	TextView mRegionTextView;

	/**
	 * Package-visible because AreaBuilder adds polygons to it directly.
	 */
	AMap map;
	private LatLng center;
	/**
	 * Grid cell of the starting location; center is the midpoint of this cell, and showHomeView
	 * returns the camera there.
	 */
	private Point homeGrid;
	/**
	 * Cell shown in the region view; a tap replaces it in normal mode, while in scout mode it
	 * stays the home cell.
	 */
	private Point currentGrid;

	private Location location;
	private UserProfile selectedOwner;

	/**
	 * Filled by AreaBuilder; RegionUpdater reads it by index and showCampData searches it for the
	 * current cell's level.
	 */
	List<MapPlayer> areaList = new ArrayList<>();
	int unionGain = 0;
	int tribeGain = 0;
	/**
	 * Null until AreaBuilder runs; after that, non-null means the area markers exist and can be
	 * replayed without refetching.
	 */
	ArrayList<MarkerOptions> areaMarkerOptions;

	boolean inRegionView = false;

	private List<Marker> areaMarkers = new ArrayList<>();
	private List<Marker> poiMarkers = new ArrayList<>();
	/**
	 * POI marker options per region, keyed "x:y", so returning to a cell needs no new request.
	 */
	private Map<String, ArrayList<MarkerOptions>> markerCache = new HashMap<>();

	/**
	 * Starts true so the first tap is accepted before any load has run.
	 */
	boolean mapReady = true;
	// A failed area or POI load lets the next tap try again.
	private final ErrorToastListener mapLoadError = new ErrorToastListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			mapReady = true;
		}
	};

	/**
	 * Defaults enable every feature except bypassRegionCheck; readScoutLevel narrows them when a
	 * scout level is passed.
	 */
	private boolean scoutMode = false;
	private boolean levelTwoUnlocked = true;
	private boolean showLevelText = true;
	private boolean loadPoiEnabled = true;
	private boolean bypassRegionCheck = false;

	/**
	 * Opens scout mode: any scout_level other than the -1 default makes readScoutLevel set
	 * scoutMode.
	 */
	public static void start(Context context, double homeLat, double homeLng, int scoutLevel) {
		Intent intent = new Intent(context, CampMapActivity.class);
		intent.putExtra("latitude", homeLat);
		intent.putExtra("longitude", homeLng);
		intent.putExtra("scout_level", scoutLevel);
		context.startActivity(intent);
	}

	/**
	 * With newArea true, the find-new-area prompt appears after the map loads instead of the home
	 * view.
	 */
	public static void startNewArea(Context context, boolean newArea) {
		Intent intent = new Intent(context, CampMapActivity.class);
		intent.putExtra("new_area", newArea);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camp_map);
		ButterKnife.bind(this);

		// Order matters: initLocation branches on scoutMode set here, and initMap needs the center
		// computed by initLocation.
		readScoutLevel();
		bindCloseButton();
		initLocation();
		initMap(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Writes the returned intent's action string onto whichever level button is visible,
		// checking red first; if neither is visible, nothing changes.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Button btn = null;
			if (mRedButton.getVisibility() == View.VISIBLE) {
				btn = mRedButton;
			} else if (mBlueButton.getVisibility() == View.VISIBLE) {
				btn = mBlueButton;
			} else {
				return;
			}
			btn.setText(data.getAction());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// mMapView is nulled after its own teardown.
		mMapView.onDestroy();
		mMapView = null;
	}

	@Override
	public void onBackPressed() {
		// Back from a region view returns to the home view instead of closing the screen.
		if (inRegionView) {
			showHomeView();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Sends the current location to unlockArea under a loading dialog; without a location the tap
	 * does nothing.
	 */
	public void onFindNewAreaClick(View view) {
		if (null == location) {
			return;
		}

		LoadingDialog.getInstance().show(this);

		ApiClient.getInstance().unlockArea(location, new Response.Listener<CommonResult>() {
			@Override
			public void onResponse(CommonResult response) {
				LoadingDialog.getInstance().dismiss();
				// The prompt is hidden whether or not the unlock succeeded.
				mFindNewAreaLayout.setVisibility(View.GONE);
				if (response.isSuccess()) {
					PopTipsActivity.showNewArea(response);
					// After a successful unlock, this shows the home view, and the area block
					// loads if it has not been built yet.
					showHomeView();
				} else if (!TextUtils.isEmpty(response.getMessage())) {
					Toast.makeText(CampMapActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new ErrorToastListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				LoadingDialog.getInstance().dismiss();
			}
		});
	}

	/**
	 * Each level above 1 turns on one more feature. Example: scout level 3 enables level-two taps
	 * and level text, while POI loading and the region check bypass stay off.
	 */
	private void readScoutLevel() {
		int scoutLevel = getIntent().getIntExtra("scout_level", -1);
		if (scoutLevel == -1) {
			return;
		}

		scoutMode = true;
		levelTwoUnlocked = false;
		showLevelText = false;
		loadPoiEnabled = false;
		bypassRegionCheck = false;

		if (scoutLevel > 1) {
			levelTwoUnlocked = true;
		}
		if (scoutLevel > 2) {
			showLevelText = true;
		}
		if (scoutLevel > 3) {
			loadPoiEnabled = true;
		}
		if (scoutLevel > 4) {
			bypassRegionCheck = true;
		}
	}

	private void bindCloseButton() {
		mCloseImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initLocation() {
		if (scoutMode) {
			// Missing extras default to 0 for both coordinates.
			double latitude = getIntent().getDoubleExtra("latitude", 0);
			double longitude = getIntent().getDoubleExtra("longitude", 0);
			location = new Location("");
			location.setLatitude(latitude);
			location.setLongitude(longitude);
		} else {
			// In normal mode the origin from PortalState is used when present, otherwise the last
			// fix from the location client.
			location = PortalState.getInstance().hasOrigin()
					? PortalState.getInstance().getOriginLocation()
					: MyApplication.getInstance().getLocationClient().getLastLocation();
		}

		// With no location, homeGrid and center stay null.
		if (location != null) {
			homeGrid = MapUtils.latLngToPoint(location.getLatitude(), location.getLongitude());
			// Adding 0.5 to each grid index yields the cell's midpoint rather than its corner.
			center = MapUtils.gridToLatLng(homeGrid.x + 0.5, homeGrid.y + 0.5);
			currentGrid = homeGrid;
		}
	}

	private void initMap(Bundle bundle) {
		mLordsImageView.setProfileEnable(true);
		mMapView.setVisibility(View.VISIBLE);
		mMapView.onCreate(bundle);
		map = mMapView.getMap();
		map.setMapType(6);
		// With gestures off, the camera moves only through moveCamera and animateCamera calls in
		// this class.
		map.getUiSettings().setAllGesturesEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		map.showBuildings(false);
		map.showMapText(false);

		if (center != null) {
			CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 12.3f, 0, 0));
			map.moveCamera(cu);
		}

		map.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng arg0) {
				onMapTapped(arg0);
			}
		});

		// The first view is chosen only once the map has loaded, so its camera animation and
		// markers apply to a ready map.
		map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				Intent intent = getIntent();
				boolean newArea = intent.getBooleanExtra("new_area", false);
				if (newArea) {
					mFindNewAreaLayout.setVisibility(View.VISIBLE);
				} else {
					showHomeView();
				}
			}
		});

		map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// A marker tap counts as a map tap at the marker's position; returning true
				// consumes the event.
				onMapTapped(marker.getPosition());
				return true;
			}
		});

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Away from the selected cell, upgrading needs user level 7 or more from the
				// data-package UserProfile singleton, or bypassRegionCheck from scout level 5 or
				// higher.
				if (!isAtHomeGrid() && cn.zalsara.suibian.data.UserProfile.getInstance().getUserLevel().getLevel() < 7 && !bypassRegionCheck) {
					Toast toast = Toast.makeText(CampMapActivity.this, getString(R.string.error_out_of_map_region),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				// The upgrade screen receives the selected cell, whether the device is in it, and
				// the leading contributor chosen by showCampData.
				AreaUpgradeActivity.start(CampMapActivity.this, currentGrid, isAtHomeGrid(), selectedOwner, 1);
			}
		};
		mRedButton.setOnClickListener(listener);
		mBlueButton.setOnClickListener(listener);
	}

	/**
	 * mapReady drops to false here and goes back to true only when markers or region loading
	 * finish or fail, so taps during that work are ignored.
	 */
	private void onMapTapped(LatLng arg0) {
		if (!mapReady) {
			return;
		}
		mapReady = false;

		// Below scout level 2, the tap goes no further.
		if (!levelTwoUnlocked) {
			return;
		}

		if (!scoutMode) {
			// The tapped coordinate is converted into a two-element array, latitude then
			// longitude, before lookup of its grid cell.
			double[] bd09 = new double[2];
			DistanceFormatter.convertCoordinate(arg0.latitude, arg0.longitude, bd09);
			currentGrid = MapUtils.latLngToPoint(bd09[0], bd09[1]);
		}

		// Any tap in the region view returns home, wherever it lands.
		if (inRegionView) {
			showHomeView();
		} else {
			showRegionView();
		}
	}

	/**
	 * Resets the region UI, slides the contrast panel back, recenters on the home cell and removes
	 * POI markers. It then either starts the first area load or replays the stored area markers.
	 */
	private void showHomeView() {
		mRegionTextView.setText(getString(R.string.divide_dot, homeGrid.x, homeGrid.y));
		inRegionView = false;

		mLordsAvatarLayout.clearAnimation();
		mLordsAvatarLayout.setVisibility(View.INVISIBLE);
		mRedButton.setVisibility(View.INVISIBLE);
		mBlueButton.setVisibility(View.INVISIBLE);

		// A non-zero offset means showRegionView moved the panel up by the same 222 dp.
		if (mContrastLayout.getTranslationY() != 0) {
			int dp = UiUtils.dpToPx(CampMapActivity.this, 222);
			ObjectAnimator out = ObjectAnimator.ofFloat(mContrastLayout, "translationY", new float[] {-dp, 0});
			out.setDuration(800);
			out.setInterpolator(new DecelerateInterpolator());
			out.start();
		}

		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 12.3f, 0, 0));
		map.animateCamera(cu, 800, null);

		clearMarkers(poiMarkers);

		// First visit: fetch the block; AreaDataCallback or mapLoadError later restores mapReady.
		if (areaMarkerOptions == null) {
			loadNearbyAreas();
		} else {
			updateProgress(tribeGain, unionGain);
			// The 800 ms delay matches the camera animation, so stored markers appear once the
			// camera has returned home.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					areaMarkers.clear();
					areaMarkers.addAll(map.addMarkers(areaMarkerOptions, false));
					mapReady = true;
				}
			}, 800);
		}
	}

	// Loads a 3x5 block of grids around home, or only the home grid in scout mode.
	private void loadNearbyAreas() {
		int width = 3;
		int height = 5;
		// Example: home cell (10, 20) gives startX 9 and startY 18, a block spanning x 9 to 11 and
		// y 18 to 22. In scout mode the adjustments bring this back to (10, 20) alone.
		int startX = homeGrid.x - width / 2;
		int startY = homeGrid.y - height / 2;
		if (scoutMode) {
			width = 1;
			height = 1;
			startX++;
			startY += 2;
		}

		ApiClient.getInstance().fetchCamps("CampMap", width, height, startX, startY,
				new AreaDataCallback(this, startY, height, startX, width), mapLoadError);
	}

	private void loadCampData() {
		// Fetches alliance info for the selected cell. A response is dropped once the user has
		// left the region view, and an empty list leaves the panel unchanged.
		ApiClient.getInstance().fetchAreaInfo("CampMapActivity", currentGrid.x, currentGrid.y,
				new Response.Listener<List<AllianceInfo>>() {

					@Override
					public void onResponse(List<AllianceInfo> response) {
						if (!inRegionView) {
							return;
						}

						if (response.size() > 0) {
							showCampData(response);
						}
					}
				}, null);
	}

	/**
	 * Draws one lord marker at the centre of the area's cell from an inflated layout. Its options
	 * are kept in areaMarkerOptions for replay, and the live marker is kept in areaMarkers for
	 * removal.
	 */
	private void addLordMarker(MapPlayer owner, Bitmap bitmap) {
		LatLng pos = MapUtils.gridToLatLng(owner.getXAxis() + 0.5, owner.getYAxis() + 0.5);
		View customView = getLayoutInflater().inflate(R.layout.layout_occupy_map, new LinearLayout(this), false);
		CircleImageView userImageView = (CircleImageView) customView.findViewById(R.id.img_user_avatar);
		TextView userNameTextView = (TextView) customView.findViewById(R.id.tv_user_name);
		TextView userLevelTextView = (TextView) customView.findViewById(R.id.tv_level);

		if (bitmap != null) {
			userImageView.setImageBitmap(bitmap);
		} else {
			// A null bitmap, from a failed avatar load, falls back to the default avatar.
			userImageView.setImageResource(R.drawable.login_avatar_default);
		}

		UserProfile user = owner.getLord();
		if (user != null) {
			userImageView.setBorderVisible(user.isVip());
		}

		userNameTextView.setText(owner.getLord().getNickname());
		// Below scout level 3 the level label keeps its layout text.
		if (showLevelText) {
			userLevelTextView.setText(getString(R.string.camp_map_level, owner.getTotalLevel()));
		}

		BitmapDescriptor bd = BitmapDescriptorFactory.fromView(customView);
		MarkerOptions options = new MarkerOptions().position(pos).anchor(0.5f, 0.5f).icon(bd);
		areaMarkerOptions.add(options);

		Marker m = map.addMarker(options);
		areaMarkers.add(m);
	}

	/**
	 * Loads the lord's avatar as a 40 dp square crop without a target view. Success and failure
	 * both end in addLordMarker, so a lordless area is the only one that gets no marker.
	 */
	final void loadAreaAvatar(final MapPlayer owner) {
		UserProfile user = owner.getLord();
		if (user != null) {
			int size = UiUtils.dpToPx(getApplicationContext(), 40);
			NonViewAware imageAware = new NonViewAware(null, new ImageSize(size, size), ViewScaleType.CROP);

			ImageLoader.getInstance().displayImage(user.getImageUrl(), imageAware, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);

					addLordMarker(owner, loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);

					addLordMarker(owner, null);
				}
			});
		}
	}

	private void loadPoiMarkers(int regionX, int regionY) {
		// Example key: cell (12, 7) gives "12:7".
		final String key = regionX + ":" + regionY;
		// A cached region is drawn at once, and taps are re-enabled without a request.
		if (markerCache.containsKey(key)) {
			ArrayList<MarkerOptions> options = markerCache.get(key);
			ArrayList<Marker> markers = map.addMarkers(options, false);
			poiMarkers.addAll(markers);

			mapReady = true;
		} else {
			// Fetches a 1 by 1 block at the region.
			ApiClient.getInstance().fetchCenterArea("CampMap", 1, 1,
					regionX, regionY, new Response.Listener<List<PoiResult>>() {
						@Override
						public void onResponse(final List<PoiResult> pois) {
							if (!inRegionView) {
								return;
							}

							// Marker options are built on a worker thread; entries for which
							// createPoiMarkerOptions returns null are skipped.
							new Thread(new Runnable() {
								@Override
								public void run() {
									final ArrayList<MarkerOptions> newMarkers = new ArrayList<MarkerOptions>();
									for (PoiResult poi : pois) {
										List<TerritoryPoint> poiItems = poi.getPois();
										for (TerritoryPoint item : poiItems) {
											MarkerOptions options = MapUtils.createPoiMarkerOptions(item);
											if (options != null) {
												newMarkers.add(options);
											}
										}
									}

									// The map, the cache and the marker list are used on the main thread
									// only, where clearMarkers also runs.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											markerCache.put(key, newMarkers);

											ArrayList<Marker> markers = map.addMarkers(newMarkers, false);
											poiMarkers.addAll(markers);
											mapReady = true;
										}
									});
								}
							}).start();
						}
					}, mapLoadError);
		}
	}

	/**
	 * Despite the name, this compares the device's last known cell with currentGrid, the cell
	 * being viewed, not with homeGrid.
	 */
	private boolean isAtHomeGrid() {
		Location current = MyApplication.getInstance().getLocationClient().getLastLocation();
		Point currentPoint = MapUtils.latLngToPoint(current.getLatitude(), current.getLongitude());
		if (currentPoint.equals(currentGrid)) {
			return true;
		}

		return false;
	}

	/**
	 * Removal is posted to a Handler rather than done inline, so it runs after the current
	 * message; any marker added to the list before then is removed too.
	 */
	private void clearMarkers(final List<Marker> markers) {
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				for (Marker m : markers) {
					m.remove();
				}
				markers.clear();
			}
		});
	}

	/**
	 * Blanks both camps' contributor slots and POI names, and hides both level buttons before new
	 * cell data is shown.
	 */
	private void resetInfo() {
		String placeholder = getString(R.string.camp_placeholder);

		mLordsImageView.setUser(null);

		mUnionPoiTextView.setText(placeholder);
		mUnionAvatarImageView1.setUser(null);
		mUnionNicknameTextView1.setText(placeholder);
		mUnionGainTextView1.setText("0");
		mUnionAvatarImageView2.setUser(null);
		mUnionNicknameTextView2.setText(placeholder);
		mUnionGainTextView2.setText("0");

		mTribePoiTextView.setText(placeholder);
		mTribeAvatarImageView1.setUser(null);
		mTribeNicknameTextView1.setText(placeholder);
		mTribeGainTextView1.setText("0");
		mTribeAvatarImageView2.setUser(null);
		mTribeNicknameTextView2.setText(placeholder);
		mTribeGainTextView2.setText("0");

		mRedButton.setVisibility(View.GONE);
		mBlueButton.setVisibility(View.GONE);
	}

	final void updateProgress(int tribe, int union) {
		// A float total gives fractional division. Example: tribe 30 and union 10 animate the bar
		// to 10 / 40 * 1000 = 250. With no camps on either side, the bar is set to 500 without
		// animation.
		float totalCamps = tribe + union;
		if (totalCamps > 0) {
			ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress",
					mProgressBar.getProgress(), (int) (union / totalCamps * 1000));
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(800);
			animator.start();
		} else {
			mProgressBar.setProgress(500);
		}

		animateNumber(mTribeCampNumTextView, tribe);
		animateNumber(mUnionCampNumTextView, union);
	}

	/**
	 * Animates the label from its current text, which must parse as an integer, to the new count
	 * over 800 ms.
	 */
	private void animateNumber(final TextView textView, int to) {
		ValueAnimator valueAnimator = new ValueAnimator();
		int from = Integer.parseInt(textView.getText().toString());
		valueAnimator.setObjectValues(from, to);
		valueAnimator.setDuration(800);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				String text = String.valueOf(animation.getAnimatedValue());
				textView.setText(text);
			}
		});
		valueAnimator.start();
	}

	private void showCampData(List<AllianceInfo> response) {
		resetInfo();

		// Stays 0 when the current cell is not in areaList.
		int level = 0;
		for (MapPlayer area : areaList) {
			if (currentGrid.x == area.getXAxis() && currentGrid.y == area.getYAxis()) {
				level = area.getTotalLevel();
				break;
			}
		}

		int tribeTotalContribution = 0;
		int unionTotalContribution = 0;
		ContributionInfo tribeTopContributor = null;
		ContributionInfo unionTopContributor = null;
		for (AllianceInfo info : response) {
			// Camp 0 fills the tribe side and camp 1 the union side; any other camp value is
			// ignored.
			switch (info.getCamp()) {
				case 0: {
					tribeTotalContribution = info.getContribution();
					for (ContributionInfo contributionInfo : info.getMaxContributionUsers()) {
						if (!TextUtils.isEmpty(contributionInfo.getUserId())) {
							// Entries with an empty user id are skipped. Each kept contributor is
							// tagged with its alliance's camp before it is shown or chosen as
							// selectedOwner.
							contributionInfo.setCamp(info.getCamp());

							// The first kept contributor fills slot 1; each later one is written
							// to slot 2, so the last one wins that slot.
							if (tribeTopContributor == null) {
								tribeTopContributor = contributionInfo;
								mTribeAvatarImageView1.setUser(tribeTopContributor);
								String tribeName = tribeTopContributor.getNickname();
								if (!TextUtils.isEmpty(tribeName)) {
									mTribeNicknameTextView1.setText(tribeName);
								}

								String tribeGain = UiUtils.formatCount(tribeTopContributor.getContribution());
								mTribeGainTextView1.setText(tribeGain);
							} else {
								mTribeAvatarImageView2.setUser(contributionInfo);
								String tribeName = contributionInfo.getNickname();
								if (!TextUtils.isEmpty(tribeName)) {
									mTribeNicknameTextView2.setText(tribeName);
								}

								String tribeGain = UiUtils.formatCount(contributionInfo.getContribution());
								mTribeGainTextView2.setText(tribeGain);
							}
						}
					}

					GeoPlace maxPoi = info.getMaxGainPoi();
					if (maxPoi != null) {
						String poiName = maxPoi.getName();
						if (!TextUtils.isEmpty(poiName)) {
							mTribePoiTextView.setText(poiName);
						}

						// The max-gain POI marker goes into poiMarkers, so showHomeView removes it
						// with the other POI markers.
						BitmapDescriptor descriptor = BitmapDescriptorFactory
								.fromResource(R.drawable.ic_max_gain_poi_tribe);
						MarkerOptions options = MapUtils.createMarkerOptions(maxPoi.getLat(), maxPoi.getLng(), descriptor);
						if (options != null) {
							Marker m = map.addMarker(options);
							poiMarkers.add(m);
						}
					}

					mRedButton.setText(getString(R.string.camp_map_level2, level));
					break;
				}
				case 1: {
					unionTotalContribution = info.getContribution();
					for (ContributionInfo contributionInfo : info.getMaxContributionUsers()) {
						if (!TextUtils.isEmpty(contributionInfo.getUserId())) {
							contributionInfo.setCamp(info.getCamp());

							if (unionTopContributor == null) {
								unionTopContributor = contributionInfo;
								mUnionAvatarImageView1.setUser(unionTopContributor);
								String unionName = unionTopContributor.getNickname();
								if (!TextUtils.isEmpty(unionName)) {
									mUnionNicknameTextView1.setText(unionName);
								}

								String unionGain = UiUtils.formatCount(unionTopContributor.getContribution());
								mUnionGainTextView1.setText(unionGain);
							} else {
								mUnionAvatarImageView2.setUser(contributionInfo);
								String unionName = contributionInfo.getNickname();
								if (!TextUtils.isEmpty(unionName)) {
									mUnionNicknameTextView2.setText(unionName);
								}

								String unionGain = UiUtils.formatCount(contributionInfo.getContribution());
								mUnionGainTextView2.setText(unionGain);
							}
						}
					}

					GeoPlace maxPoi = info.getMaxGainPoi();
					if (maxPoi != null) {
						String poiName = maxPoi.getName();
						if (!TextUtils.isEmpty(poiName)) {
							mUnionPoiTextView.setText(poiName);
						}

						BitmapDescriptor descriptor = BitmapDescriptorFactory
								.fromResource(R.drawable.ic_max_gain_poi_union);
						MarkerOptions options = MapUtils.createMarkerOptions(maxPoi.getLat(), maxPoi.getLng(), descriptor);
						if (options != null) {
							Marker m = map.addMarker(options);
							poiMarkers.add(m);
						}
					}

					mBlueButton.setText(getString(R.string.camp_map_level2, level));
					break;
				}
			}
		}

		selectedOwner = null;
		// Only a strictly larger total picks a leader. Example: tribe 120 and union 80 show the
		// red button with the tribe's top contributor. A tie leaves no leader, no button and no
		// lord avatar.
		if (unionTopContributor != null && unionTotalContribution > tribeTotalContribution) {
			selectedOwner = unionTopContributor;
			mBlueButton.setVisibility(View.VISIBLE);
			slideIn(mBlueButton);
		} else if (tribeTopContributor != null && tribeTotalContribution > unionTotalContribution) {
			selectedOwner = tribeTopContributor;
			mRedButton.setVisibility(View.VISIBLE);
			slideIn(mRedButton);
		}

		if (selectedOwner != null) {
			mLordsAvatarLayout.setVisibility(View.VISIBLE);
			mLordsImageView.setUser(selectedOwner);
			playAvatarScale();
		}

		// Below scout level 3 both buttons stay hidden, even when a leader exists.
		if (!showLevelText) {
			mRedButton.setVisibility(View.INVISIBLE);
			mBlueButton.setVisibility(View.INVISIBLE);
		}

		updateProgress(tribeTotalContribution, unionTotalContribution);
	}

	/**
	 * Grows the lord avatar from its centre; setFillAfter keeps the full size until showHomeView
	 * clears the animation.
	 */
	private void playAvatarScale() {
		ScaleAnimation animation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(800);
		mLordsAvatarLayout.startAnimation(animation);
	}

	/**
	 * Starts the view 40 dp low, waits one second, then slides it up into place with an overshoot.
	 */
	private void slideIn(View view) {
		int dp = UiUtils.dpToPx(this, 40);
		view.setTranslationY(dp);

		ObjectAnimator float2 = ObjectAnimator.ofFloat(view, "translationY", new float[] {dp, 0});
		float2.setDuration(1000);
		float2.setStartDelay(1000);
		float2.setInterpolator(new OvershootInterpolator());
		float2.start();
	}

	/**
	 * Switches to the region view of currentGrid: it slides the contrast panel up, zooms the
	 * camera to the cell, removes area markers and fetches the cell's alliance data.
	 */
	private void showRegionView() {
		mRegionTextView.setText(getString(R.string.divide_dot, currentGrid.x, currentGrid.y));
		// Set before the async loads start, since their callbacks drop results when this flag is
		// false.
		inRegionView = true;

		final int dp = UiUtils.dpToPx(this, 222);
		ObjectAnimator in = ObjectAnimator.ofFloat(mContrastLayout, "translationY", new float[] {0, -dp});
		in.setDuration(800);
		in.setInterpolator(new DecelerateInterpolator());
		in.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (loadPoiEnabled) {
					loadPoiMarkers(currentGrid.x, currentGrid.y);
				} else {
					mapReady = true;
				}
			}
		});
		in.start();

		LatLng latLng = MapUtils
				.gridToLatLng(currentGrid.x + 0.5, currentGrid.y + 0.84);
		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 13.8f, 0, 0));
		map.animateCamera(cu, 800, null);

		clearMarkers(areaMarkers);

		loadCampData();
	}

}
