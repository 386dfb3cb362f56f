/*
 * Runs the AR portal screen: once the server confirms the portal origin, it searches for markers
 * around that origin, shows them as map overlays and shows occupation details for the selected
 * one. teleport starts the chain. Its success handler sets lastLocation and then calls
 * loadNearbyLords, loadAddress and search, whose handlers fill markers, call showResults and push
 * the list into the list fragment. Selecting an overlay goes through setSelectedItem, which calls
 * loadOccupyInfo. Each detail handler drops data whose markerId no longer matches the selection
 * before it recolors the marker and fills the occupy panel. EventBus events, activity results and
 * the automation callback feed the same update methods, and paging reuses search through
 * requestPage and currentPage.
 */
package cn.zalsara.suibian.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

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
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.NavigationActivity;
import cn.zalsara.suibian.map.GeoPoint;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PayForIosRequest;
import cn.zalsara.suibian.fragments.LocalMarkerListFragment;
import cn.zalsara.suibian.fragments.TerritoryMessageFragment;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.models.Announcement;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.EventMessage;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.models.LordState;
import cn.zalsara.suibian.models.MineInfo;
import cn.zalsara.suibian.models.OccupyInfo;
import cn.zalsara.suibian.models.OreRecord;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.models.Stronghold;
import cn.zalsara.suibian.models.Camp;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LocalMarkerOverlay;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.SpaceDialog;
import cn.zalsara.suibian.views.TargetDialog;
import cn.zalsara.suibian.views.widgets.AvatarView;
import cn.zalsara.suibian.views.widgets.MultiDetailView;
import cn.zalsara.suibian.views.widgets.NicknameView;
import cn.zalsara.suibian.views.widgets.SingleOccupyControlsLayout;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.TimeLimitBuffsView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ARPortalActivity extends NavigationActivity implements LocalMarkerListFragment.OnLocalMarkerListListener {
    /**
     * Current search results. Every search handler replaces the whole list, and the same list
     * backs the overlays built in showResults, the list fragment and the automation run started in
     * onAutoClick.
     */
    private List<DefaultMarker> markers = new ArrayList<>();
    @BindView(R.id.btn_search)
    StateButton mSearchButton;
    @BindView(R.id.layout_ar_bottom)
    ConstraintLayout mArBottomLayout;
    @BindView(R.id.marker_extend_layout)
    LinearLayout mExtendLayout;
    @BindView(R.id.marker_extend_left)
    ImageView mExtendLeftImageView;
    @BindView(R.id.marker_extend_up)
    ImageView mExtendUpImageView;
    @BindView(R.id.marker_extend_right)
    ImageView mExtendRightImageView;
    @BindView(R.id.marker_extend_down)
    ImageView mExtendDownImageView;
    @BindView(R.id.layout_ar_top)
    ConstraintLayout mTopLayout;
    @BindView(R.id.iv_topbar_effect)
    ImageView mTopBarEffectImageView;
    @BindView(R.id.iv_topbar_avatar)
    AvatarView mTopBarAvatarView;
    @BindView(R.id.tv_topbar_score)
    TextView mTopBarScoreTextView;
    @BindView(R.id.ib_move)
    ImageButton mMoveButton;
    @BindView(R.id.ib_base)
    ImageButton mBaseButton;
    @BindView(R.id.layout_occupy)
    FrameLayout mOccupyLayout;
    @BindView(R.id.layout_occupy_multi)
    MultiDetailView mOccupyMultiLayout;
    @BindView(R.id.layout_occupy_single)
    SingleOccupyControlsLayout mOccupySingleLayout;
    @BindView(R.id.tv_topbar_gold)
    TextView mTopBarGoldTextView;
    @BindView(R.id.tv_lords_name)
    NicknameView mLordsNameTextView;
    @BindView(R.id.btn_topbar_exit_protal)
    StateButton mTopBarExitButton;
    @BindView(R.id.list_fragment_container)
    FrameLayout mListFragmentLayout;
    @BindView(R.id.iv_topbar_left_bg)
    ImageView mTopBarLeftBGImageView;   // 顶部左上背景

    @BindView(R.id.ll_time_limit_buffs)
    TimeLimitBuffsView mTimeLimitBuffsView;

    @BindView(R.id.mainLayout)
    FrameLayout mRootLayout;
    @BindView(R.id.frame_msg_container)
    FrameLayout mMessageFrameLayout;

    @BindView(R.id.fl_auto)
    FrameLayout mAutoLayout;
    @BindView(R.id.lav_auto)
    LottieAnimationView mAutoLottieAnimationView;

    /**
     * Announcements passed in through the "items" extra. The field stays null when start() was
     * given no items, and teleport then hides the move button.
     */
    private ArrayList<Announcement> items2;
    /**
     * Set only after the portal request succeeds or a search runs, so onSearchClick and
     * onCampMapClick do nothing until then.
     */
    private Location lastLocation;
    /**
     * Holds the overlay last picked in setSelectedItem, so a second tap on the same markerId opens
     * the detail screen instead of reloading it.
     */
    private OverlayItem selectedMarker;
    /**
     * Horizontal and vertical limits for the off-screen arrow layout. setSelectedItem derives them
     * from the renderer size, and layoutExtendArrows reads them.
     */
    private float extendOffsetX;
    private float extendOffsetY;
    private LocalMarkerListFragment listFragment;
    private TerritoryMessageFragment messageFragment;

    @BindView(R.id.iv_map_alert)
    ImageView mMapAlertImageView;
    private cn.zalsara.suibian.models.UserProfile lordUser;
    /**
     * Set in teleport once a portal origin exists. search() returns at once while it is false.
     */
    private boolean locationReady = false;
    /**
     * currentPage is the page whose results are on screen. requestPage is the page being asked
     * for, and it becomes currentPage only when a keyword search returns a non-empty list.
     */
    private int currentPage;
    private int requestPage;
    /**
     * Running score total shown in the top bar. showScoreGain adds to it through setScore.
     */
    private long score;

    /**
     * Does nothing while there is no account, so the faction colors, avatar and gold keep their
     * previous values.
     */
    private void refreshAccount() {
        Account account = UserProfile.getInstance().getAccount();
        if (account != null) {
            applyFactionColors(account);
            mTopBarAvatarView.loadCurrentUser();
            updateGold();
        }
    }

    @BindView(R.id.iv_base_alert)
    ImageView mBaseAlertImageView;
    @BindView(R.id.tv_ar_search)
    TextView mSearchTextView;
    @BindView(R.id.img_ar_search)
    ImageView mSearchImageView;
    @BindView(R.id.tv_portal_state_city)
    TextView mPortalStateCityTextView;
    @BindView(R.id.tv_portal_state_distance)
    TextView mPortalStateDistanceTextView;

    @BindView(R.id.ll_address)
    LinearLayout mAddressLayout;
    @BindView(R.id.tv_address)
    TextView mAreaAddressTextView;

    @BindView(R.id.cl_portal_state)
    ConstraintLayout mPortalStateLayout;

    @BindView(R.id.tv_portal_state_effect)
    TextView mPortalStateEffectTextView;

    @BindView(R.id.tv_portal_state_effect_title)
    TextView mPortalStateEffectTitleTextView;

    @BindView(R.id.marker_extend_name)
    TextView mExtendNameTextView;
    @BindView(R.id.marker_extend_distance)
    TextView mExtendDistanceTextView;

    /**
     * Guards animateAddress so a second call while the slide-in/slide-out pair is running is
     * ignored. It is cleared only when the slide-out ends.
     */
    private boolean addressAnimating = false;

    /**
     * Listener for the automation started in onAutoClick. Each ready stronghold recolors its
     * marker and adds its gain to the score, and the finish callback stops the auto animation.
     */
    private AutomateManager.AutomateListener autoCallback = new AutomateManager.AutomateListener() {

        @Override
        public void onItemReady(Stronghold stronghold) {
            String color = stronghold.getArmy().resolveColorForOwner(stronghold);
            updateMarkerInfo(stronghold.getArmy(), color);
            showScoreGain(stronghold.getGain());
            updateGold();
        }

        @Override
        public void onFinish() {
            // Auto cancel animation
            mAutoLottieAnimationView.cancelAnimation();
            // Resetting to frame 0 leaves the auto button showing its idle frame. onPause performs
            // the same reset.
            mAutoLottieAnimationView.setFrame(0);

            new LottieAnimationDialog(ARPortalActivity.this, "anim_capture_success.json");
        }
    };

    private void clearSelection3() {
        setSelectedItem(null);
    }

    /**
     * Reverse-geocodes the current location to fill the city label and the formatted address. It
     * then always pops up the portal state panel, even when the lookup reports failure.
     */
    private void loadAddress() {
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Only a result code of 1000 fills the labels. Any other code leaves the
                    // previous text in place, and the state panel still shows.
                    if (rCode == 1000) {
                        String cityName = result.getRegeocodeAddress().getCity();
                        // A null city leaves the city label unchanged, while the formatted address
                        // is written unconditionally.
                        if (cityName != null) {
                            mPortalStateCityTextView.setText(cityName);
                        }
                        mAreaAddressTextView.setText(result.getRegeocodeAddress().getFormatAddress());
                    }
                    showPortalState();
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });

            // Look up the address of the current location within 100 meters
            LatLonPoint latLonPoint = new LatLonPoint(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude());
            // getCurrentLocation() is used without a null check here. This method is reached only
            // from the teleport success handler, after moveCamera has been given the origin
            // location.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 100.0F, "autonavi"));
        } catch (AMapException e) {
            // A geocoder construction failure is only printed, so in that case the portal state
            // panel is not shown from this path.
            e.printStackTrace();
        }

    }

    /**
     * Asks the server about the area at the current location. The map alert icon shows while the
     * area is locked, the lord's name is filled when a lord is returned, and then the address
     * banner slides in. No error listener is passed, so a failure changes nothing on screen.
     */
    private void loadNearbyLords() {
        Location location = getCurrentLocation();
        if (location != null) {
            ApiClient.getInstance().fetchAreaStatus(location.getLatitude(), location.getLongitude(), new Response.Listener<LordState>() {
                @Override
                public void onResponse(LordState response) {
                    mMapAlertImageView.setVisibility(response.isUnlock() ? View.GONE : View.VISIBLE);
                    lordUser = response.getLord();
                    if (lordUser != null) {
                        mLordsNameTextView.setUser(lordUser);
                    }
                    animateAddress();
                }
            }, null);
        }
    }

    /**
     * Runs either the nearby search or a keyword search, depending on whether the search label
     * still shows the default text. Both share the "Search" request tag, so cancelling it first
     * drops any search still in flight before the new one is sent.
     */
    private void search() {
        if (!locationReady) return;

        if (getCurrentLocation() != null) {
            closeNavigationView();

            String keyword = mSearchTextView.getText().toString().trim();
            ApiClient.getInstance().cancelRequest("Search");
            // Records the location the results belong to. onSearchClick later sends this location
            // to the search screen.
            lastLocation = getCurrentLocation();
            if (isDefaultSearch()) {
                searchNearby();
            } else {
                searchByKeyword(keyword);
            }
        }
    }

    /**
     * 初始化占领相关信息
     */
    private void loadOccupyInfo() {
        // The occupy panel is hidden up front, so it stays hidden for no selection, for "default"
        // markers and until a matching response arrives.
        mOccupyLayout.setVisibility(View.GONE);
        DefaultMarker marker = getSelectedMarker();
        if (marker == null || marker.category.equals("default")) {
            return;
        }

        // Cancelling the earlier "Occupy" request keeps a slow reply for a previous marker from
        // arriving after this one. The handlers also compare markerIds as a second guard.
        ApiClient.getInstance().cancelRequest("Occupy");
        ApiClient.getInstance().fetchOccupyDetail("Occupy", marker, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The response type decides the panel: a Stronghold fills the single panel,
                // OccupyInfo fills the multi panel, OreRecord is handled as a territory plot and
                // MineInfo as enemy data. Any other type is ignored.
                if (response instanceof Stronghold) {
                    onSingleOccupy((Stronghold) response);
                } else if (response instanceof OccupyInfo) {
                    onMultiOccupy((OccupyInfo) response);
                } else if (response instanceof OreRecord) {
                    onTerritoryUpdate((OreRecord) response);
                } else if (response instanceof MineInfo) {
                    onOccupyInfo((MineInfo) response);
                }
            }
        }, null);
    }

    /**
     * An empty response leaves the old markers and overlays in place, but the list fragment is
     * still refreshed with a selection reset.
     */
    private void searchNearby() {
        Account account = UserProfile.getInstance().getAccount();
        ApiClient.getInstance().getNearbyPlaces("Search", account, getCurrentLocation(), new Response.Listener<List<DefaultMarker>>() {
            @Override
            public void onResponse(List<DefaultMarker> response) {
                dismissLoading();
                // Overlays are cleared only when new results exist, so the map never goes empty
                // because a nearby query returned nothing.
                if (response.size() > 0) {
                    clearItems();
                    markers.clear();
                    markers.addAll(response);
                    showResults();
                }
                updateListFragment(true);
            }
        }, new ErrorToastListener());
    }

    /**
     * Pages through keyword results with requestPage. For example, if page 2 is showing and
     * canRefresh asks for page 3, an empty reply shows the not-found toast and currentPage stays
     * 2, so the next refresh asks for page 3 again.
     */
    private void searchByKeyword(String keyword) {
        Account account = UserProfile.getInstance().getAccount();
        ApiClient.getInstance().search("Search", account, keyword, requestPage, getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(), new Response.Listener<List<DefaultMarker>>() {
            @Override
            public void onResponse(List<DefaultMarker> response) {
                dismissLoading();
                if (response.size() > 0) {
                    //item changed so we regard this as a new query
                    currentPage = requestPage;
                    clearItems();
                    markers.clear();
                    markers.addAll(response);
                    showResults();
                } else {
                    //empty result for keyword
                    Toast.makeText(ARPortalActivity.this, getString(R.string.result_not_find), Toast.LENGTH_SHORT).show();
                }
                updateListFragment(true);
            }
        }, new ErrorToastListener());
    }

    /**
     * The nearby search is the default mode, and it is detected only by the label text equalling
     * the literal placeholder 搜索. onActivityResult changes the mode by writing a keyword into that
     * label.
     */
    private boolean isDefaultSearch() {
        return TextUtils.equals(mSearchTextView.getText().toString(), "搜索");
    }

    /**
     * The extras are added only for a non-empty list. An empty or null list starts the screen
     * without "items", "time" and "mail".
     */
    public static void start(Activity activity, ArrayList<Announcement> items, long remainSeconds, boolean showMail) {
        Intent intent = new Intent(activity, ARPortalActivity.class);
        if (items != null && items.size() != 0) {
            intent.putParcelableArrayListExtra("items", items);
            intent.putExtra("time", remainSeconds);
            intent.putExtra("mail", showMail);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the detail screen only for a LocalMarkerOverlay whose marker is a StoreMarker, and
     * never while navigation is active. Other marker kinds are ignored.
     */
    private void openMarkerDetail() {
        OverlayItem item = getSelectedItem();
        if (item != null && !isNavigating() && item instanceof LocalMarkerOverlay) {
            DefaultMarker marker = (DefaultMarker) item.getPoint();
            if (marker instanceof StoreMarker) {
                LocalMarkerDetailActivity.launch(this, (StoreMarker) marker, false);
                overridePendingTransition(R.anim.login_dialog_enter_anim, R.anim.normal_exit_anim);
            }
        }
    }

    // Hides the bottom bar while a marker is selected and shows it again once the selection is cleared
    private void setBottomLayoutVisible(boolean isVisible) {
        // Each branch changes visibility only when the bar is in the opposite state, so repeated
        // calls with the same argument do nothing.
        if (isVisible && mArBottomLayout.getVisibility() == View.VISIBLE) {
            mArBottomLayout.setVisibility(View.GONE);
        } else if (!isVisible && mArBottomLayout.getVisibility() == View.GONE) {
            mArBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    // 多人占领 数据
    private void onMultiOccupy(OccupyInfo occupyInfo) {

        // Reads the current selection again because this is also reached from the ActionResult
        // event, long after the request was made.
        DefaultMarker marker = getSelectedMarker();

        // The info is outdated
        if (marker == null || !occupyInfo.getStock().markerId.equals(marker.markerId)) {
            return;
        }

        // Recolors using the route color derived from the occupy info, and then swaps the single
        // panel out for the multi panel and stops the single panel's animation.
        updateMarkerInfo(marker, marker.resolveColorForRoute(occupyInfo));
        mOccupyMultiLayout.setMultiData(occupyInfo, marker);
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.GONE);
        mOccupySingleLayout.cancelAnimation();

        updateMarkerInfo(marker, occupyInfo.getName());
    }

    // 单人占领 数据
    private void onSingleOccupy(Stronghold details) {
        // Drops data when nothing is selected, the detail is null or isShow() is false. The next
        // check drops data for a marker other than the selected one.
        DefaultMarker marker = getSelectedMarker();

        // The info is outdated
        if (marker == null || details == null || !details.isShow()) {
            return;
        }

        if (!marker.markerId.equals(details.getArmy().markerId)) {
            return;
        }

        updateMarkerInfo(marker, marker.resolveColorForOwner(details));
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.GONE);
        mOccupySingleLayout.setOccupyInfo(details);
    }

    // 单人占领详情中的 敌人数据
    private void onOccupyInfo(MineInfo details) {
        // Recomputes the marker color from the base owner's camp. For example, an owner in
        // CAMP_UNION gives "blue", but if the owner's id equals the signed-in account's
        // userIdentifier, the result becomes "green" whatever the camp. An owner in neither camp
        // keeps "black".
        DefaultMarker marker = getSelectedMarker();

        // The info is outdated
        if (marker == null || details == null) {
            return;
        }

        if (!marker.markerId.equals(details.getArmy().markerId)) {
            return;
        }

        String color = "black";

        if (details.getBases().owner.getCamp() == Camp.CAMP_TRIBE) {
            color = "red";
        } else if (details.getBases().owner.getCamp() == Camp.CAMP_UNION) {
            color = "blue";
        }
        if (UserProfile.getInstance().getAccount().userIdentifier.equals(details.getBases().owner.getUserId())) {
            color = "green";
        }

        updateMarkerInfo(marker, color);
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.GONE);
        mOccupySingleLayout.setOccupyInfo(details);
    }

    /**
     * Handles a territory plot the same way as onSingleOccupy: stale or hidden data is dropped,
     * the plot color comes from resolveColorForPlot, and the plot is shown in the single panel.
     */
    private void onTerritoryUpdate(OreRecord details) {
        DefaultMarker marker = getSelectedMarker();

        // The info is outdated
        if (marker == null || details == null || !details.isShow()) {
            return;
        }

        if (!marker.markerId.equals(details.getStock().markerId)) {
            return;
        }

        updateMarkerInfo(marker, marker.resolveColorForPlot(details));
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.GONE);
        mOccupySingleLayout.setOccupyInfo(details);
    }

    /**
     * Rebuilds overlays from markers and adds them only when there are any. It then refreshes the
     * AR view with the current location and shows the radar.
     */
    private void showResults() {
        ArrayList<OverlayItem> items = new ArrayList<>();
        for (DefaultMarker marker : markers) {
            items.add(new LocalMarkerOverlay(this, marker));
        }
        //add to map
        if (items.size() > 0) {
            addItems(items);
        }

        onLocationUpdate(getCurrentLocation());
        showDebugOverlay = false;
        getArView().setRadarVisible(true);

        // Clearing the selection before the size check means a single result is always selected
        // again from scratch. For example, a keyword search with exactly one hit selects it and
        // loads its occupy info.
        clearSelection3();
        if (items.size() == 1) {
            setSelectedItem(items.get(0));
        }
    }

    /**
     * Picks red or blue art for the search button, the top-left bar background and the exit
     * button. Faction 1 gives blue and every other value gives red. When UiUtils.isAprilFool() is
     * true, 0 and 1 are swapped before the choice, so faction 1 gets red.
     */
    private void applyFactionColors(Account account) {
        int camp = account.getFaction();
        if (UiUtils.isAprilFool()) {
            camp = camp == 0 ? 1 : 0;
        }

        int buttonResId = R.drawable.main_button_search_red;
        int portalResId = R.drawable.topbar_portal_red;
        int buttonExitResId = R.drawable.topbar_portal_exit_red;
        if (camp == 1) {
            buttonResId = R.drawable.main_button_search_blue;
            portalResId = R.drawable.topbar_portal_blue;
            buttonExitResId = R.drawable.topbar_portal_exit_blue;
        }

        mSearchButton.setBackgroundResource(buttonResId);
        mTopBarLeftBGImageView.setBackgroundResource(portalResId);
        mTopBarExitButton.setBackgroundResource(buttonExitResId);
    }

    /**
     * The list fragment is created lazily in toggleListFragment, so updates before the first
     * toggle are skipped. toggleListFragment passes the current markers at creation time instead.
     */
    private void updateListFragment(boolean isResetSelection) {
        if (listFragment != null) {
            listFragment.updateMarkers(isResetSelection, !isDefaultSearch(), markers);
        }
    }

    /**
     * Confirms the portal origin with the server before anything is loaded. Without an origin in
     * PortalState, or on a request error, it shows a toast, resets the portal state and closes the
     * screen.
     */
    private void teleport() {
        if (items2 == null) {
            mMoveButton.setVisibility(View.INVISIBLE);
        }

        if (PortalState.getInstance().hasOrigin()) {
            Location originLocation = PortalState.getInstance().getOriginLocation();
            Location location = originLocation;
            // The camera moves to the origin before the request, so the view is already at the
            // portal while the server answers.
            moveCamera(false, location);
            locationReady = true;

            getArRenderer().setShowBackgroundPlaceholder(true);

            ApiClient.getInstance().addRequest(new PayForIosRequest(PortalState.getInstance().getStatus(),
                    PortalState.getInstance().getOriginLatitude(),
                    PortalState.getInstance().getOriginLongitude(),
                    PortalState.getInstance().getPortalName(),
                    new Response.Listener<HashMap<String, String>>() {
                        @Override
                        public void onResponse(HashMap<String, String> response) {
                            // Captures the origin the request was sent with, not the current
                            // location, so lastLocation matches the confirmed portal.
                            lastLocation = location;
                            loadNearbyLords();
                            loadAddress();
                            search();
                        }
                    }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(ARPortalActivity.this, "空间异常,传送失败", Toast.LENGTH_SHORT).show();
                    PortalState.getInstance().reset();
                    finish();
                }
            }));
        } else {
            Toast.makeText(this, "传送失败", Toast.LENGTH_SHORT).show();
            PortalState.getInstance().reset();
            finish();
        }
    }

    /**
     * Wires the single occupy panel's buttons, sizes the gold icon and parks the address banner
     * off to the right.
     */
    private void setupActions() {
        mOccupySingleLayout.setOnActionListener(new SingleOccupyControlsLayout.OnActionListener() {
            @Override
            public void onShieldClick() {
                ShieldEditActivity.start(ARPortalActivity.this, mOccupySingleLayout.getOccupyInfo().getArmy().markerId, 2);
            }

            @Override
            public void onShieldHackClick() {
                ShieldPlayActivity.start(ARPortalActivity.this, mOccupySingleLayout.getOccupyInfo().getArmy().markerId, 3);
            }

            @Override
            public void onDetailClick() {
                openMarkerDetail();
            }

            @Override
            public void onAttackMine(MineInfo mineInfo) {
                // Opens the target dialog for an attack. When the dialog reports apply, the
                // player's own base replaces the enemy base in the mine info, and the panel is
                // redrawn through onOccupyInfo, which then colors the marker for the new owner.
                new TargetDialog(ARPortalActivity.this, mineInfo, new TargetDialog.BattleResultListener() {
                    @Override
                    public void onResult(boolean apply, List<String> selectedDecks, List<Product> selectedItems) {
                        FightActivity.start(ARPortalActivity.this, mineInfo.getOwnBase(), mineInfo.getBases(), selectedDecks, selectedItems);
                        if (apply) {
                            mineInfo.setBases(mineInfo.getOwnBase());
                            onOccupyInfo(mineInfo);
                        }
                    }
                });
            }

            @Override
            public void onOccupied(Object object) {
                // Occupation results arrive as either an OreRecord or a Stronghold. Only a
                // Stronghold carries a gain for the score animation, and other types are ignored.
                if (object instanceof OreRecord) {
                    OreRecord record = (OreRecord) object;
                    String color = record.getStock().resolveColorForPlot(record);
                    updateMarkerInfo(record.getStock(), color);
                } else if (object instanceof Stronghold) {
                    Stronghold stronghold = (Stronghold) object;
                    String color = stronghold.getArmy().resolveColorForOwner(stronghold);
                    updateMarkerInfo(stronghold.getArmy(), color);
                    showScoreGain(stronghold.getGain());
                }
            }
        });

        Drawable drawable = getResources().getDrawable(R.drawable.ic_gold);
        // Scales the gold icon to 75% of its minimum width and makes it square. For example, a 48
        // px wide drawable is drawn at 36 by 36 px beside the gold count.
        int width = (int) (drawable.getMinimumWidth() * 0.75f);
        int height = width;
        drawable.setBounds(0, 0, width, height);
        mTopBarGoldTextView.setCompoundDrawables(drawable, null, null, null);

        // Places the banner off to the right before animateAddress first runs, so it does not
        // flash in place at start-up.
        mAddressLayout.setTranslationX(500);
    }

    /**
     * Slides the address banner in from its own width to 1 px after a 3 second delay. The end
     * listener waits another 3 seconds and slides it back out before clearing addressAnimating.
     */
    private void animateAddress() {
        if (addressAnimating) {
            return;
        }
        addressAnimating = true;

        final float start = mAddressLayout.getMeasuredWidth();
        mAddressLayout.setTranslationX(start);
        mAddressLayout.animate().translationX(1).setDuration(300).setStartDelay(3000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAddressLayout.animate().setStartDelay(3000).setDuration(300).translationX(start).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        addressAnimating = false;
                    }
                }).start();
            }
        }).start();
    }

    /**
     * Creates the list fragment on first use and seeds it with the current markers. Later calls
     * only animate the container.
     */
    private void toggleListFragment(boolean show) {
        if (listFragment == null) {
            ArrayList<DefaultMarker> markerList = new ArrayList<>();
            for (GeoPoint geoPoint : getPoints()) {
                if (geoPoint instanceof DefaultMarker) {
                    markerList.add((DefaultMarker) geoPoint);
                }
            }

            listFragment = LocalMarkerListFragment.newInstance();
            listFragment.updateMarkers(false, !isDefaultSearch(), markers);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.list_fragment_container, listFragment);
                transaction.commit();
            }
        }

        ViewPropertyAnimator animator;
        if (show) {
            mListFragmentLayout.setVisibility(View.VISIBLE);
            // Showing grows the container horizontally from 10% with the pivot at its right edge,
            // so it unfolds leftward from the right side.
            mListFragmentLayout.setScaleX(0.1f);
            mListFragmentLayout.setPivotX(mListFragmentLayout.getWidth());
            animator = mListFragmentLayout.animate().scaleX(1).setDuration(200).setInterpolator(new AccelerateInterpolator());
        } else {
            // Hiding slides the container right by its full width and, when the slide ends, resets
            // translation and makes it invisible. The next show therefore starts from the normal
            // position.
            animator = mListFragmentLayout.animate().translationX(mListFragmentLayout.getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A view's ViewPropertyAnimator keeps its listener for later animations, so
                    // the listener is removed here. Otherwise the next show animation would also
                    // hide the container when it ends.
                    mListFragmentLayout.animate().setListener(null);
                    mListFragmentLayout.setTranslationX(0);
                    mListFragmentLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
        animator.start();
    }

    /**
     * Same lazy creation and show/hide pattern as toggleListFragment, working on the vertical
     * axis. The message panel grows upward from its bottom edge and slides down to hide.
     */
    private void toggleMessageFragment(boolean show) {
        if (messageFragment == null) {
            messageFragment = new TerritoryMessageFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.frame_msg_container, messageFragment);
                transaction.commit();
            }
        }

        ViewPropertyAnimator animator;
        if (show) {
            mMessageFrameLayout.setVisibility(View.VISIBLE);
            mMessageFrameLayout.setScaleY(0.1f);
            mMessageFrameLayout.setPivotY(mMessageFrameLayout.getHeight());

            animator = mMessageFrameLayout.animate().scaleY(1).setDuration(200).setInterpolator(new AccelerateInterpolator());

        } else {
            animator = mMessageFrameLayout.animate().translationY(mMessageFrameLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mMessageFrameLayout.animate().setListener(null);
                    mMessageFrameLayout.setTranslationY(0);
                    mMessageFrameLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
        animator.start();
    }

    /**
     * Pops up the portal state card and then fades it out. It shows the distance between the
     * location tracker's last location and getCurrentLocation(), and the portal's effect when its
     * type is not 0.
     */
    private void showPortalState() {
        mPortalStateLayout.setVisibility(View.VISIBLE);
        // Alpha is restored because the previous run ended by fading the card to 0.
        mPortalStateLayout.setAlpha(1.0f);

        int distance = DistanceFormatter.calculateDistance(MyApplication.getInstance().getLocationTracker().getLastLocation(), getCurrentLocation());
        mPortalStateDistanceTextView.setText("(" + DistanceFormatter.formatDistance(distance) + ")");

        if (PortalState.getInstance().getType() == 0) {
            mPortalStateEffectTitleTextView.setVisibility(View.INVISIBLE);
            mPortalStateEffectTextView.setVisibility(View.GONE);
        } else {
            mPortalStateEffectTextView.setText(PortalState.getInstance().getEffectDescription());

            Drawable drawable = PortalState.getInstance().getEffectIcon(this);
            // The effect icon is drawn at 16 dp square. For example, on a device with 3 px per dp
            // it is 48 by 48 px.
            int width = UiUtils.dpToPx(this, 16);
            int height = width;
            drawable.setBounds(0, 0, width, height);
            mPortalStateEffectTextView.setCompoundDrawables(drawable, null, null, null);

            mPortalStateEffectTextView.setTextColor(PortalState.getInstance().getLevelColor(this));
        }

        mPortalStateLayout.setScaleX(0);
        mPortalStateLayout.setScaleY(0);
        // Scales the card in over 300 ms. The end listener holds it for 3 seconds, then fades it
        // over 300 ms and sets it GONE.
        mPortalStateLayout.animate().scaleX(1).scaleY(1).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mPortalStateLayout.animate().alpha(0).setDuration(300).setStartDelay(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPortalStateLayout.setVisibility(View.GONE);
                    }
                }).start();
            }
        }).setDuration(300).start();
    }

    /**
     * Positions the edge arrow that points toward the selected marker when it is off screen. The
     * heading difference, shifted by 30 degrees, is wrapped into 0 to 360 and mapped onto the
     * screen border.
     */
    private void layoutExtendArrows() {
        mExtendLeftImageView.setVisibility(View.INVISIBLE);
        mExtendDownImageView.setVisibility(View.INVISIBLE);
        mExtendRightImageView.setVisibility(View.INVISIBLE);
        mExtendUpImageView.setVisibility(View.INVISIBLE);

        float offset = 30.0f;
        float angleOffset = getHeading() - getSelectedHeading() - offset;
        if (angleOffset < 0) {
            // Wraps a negative difference once. For example, heading 10 and selected heading 50
            // give 10 - 50 - 30 = -70, which becomes 290 and falls in the right-edge band.
            angleOffset += 360;
        }
        // In the 0 to 90 band the arrow moves down the left edge. For example, an angleOffset of
        // 60 gives y = extendOffsetY * 60 / 90, two thirds of the way down.
        if (angleOffset > 0 && angleOffset < 90) {
            float y = extendOffsetY / 90 * angleOffset;
            //0->90, from left to bottom
            mExtendLayout.setTranslationX(0);
            mExtendLayout.setTranslationY(y);
            mExtendLeftImageView.setVisibility(View.VISIBLE);
        } else if (angleOffset > 90 && angleOffset < 210) {
            // The 120 degree bottom band maps to the full width. For example, 150 gives x =
            // extendOffsetX * 60 / 120, the middle of the bottom edge.
            float x = extendOffsetX / 120 * Math.abs(90 - angleOffset);
            //90->210, from bottom to right
            mExtendLayout.setTranslationX(x);
            mExtendLayout.setTranslationY(extendOffsetY);
            mExtendDownImageView.setVisibility(View.VISIBLE);
        } else if (angleOffset > 210 && angleOffset < 300) {
            float y = extendOffsetY / 90 * (300 - angleOffset);
            //210->300, from right to up
            mExtendLayout.setTranslationX(extendOffsetX);
            mExtendLayout.setTranslationY(y);
            mExtendRightImageView.setVisibility(View.VISIBLE);
        } else if (angleOffset > 300 && angleOffset < 360) {
            // The 60 degree top band runs right to left. For example, 330 gives x = extendOffsetX
            // * 30 / 60, half way across the top.
            float x = extendOffsetX / 60 * Math.abs(360 - angleOffset);
            //300->360, from up to left
            mExtendLayout.setTranslationX(x);
            mExtendLayout.setTranslationY(0);
            mExtendUpImageView.setVisibility(View.VISIBLE);
        }

        mExtendLayout.setVisibility(View.VISIBLE);
    }

    private void updateBaseAlert() {
        int energy = UserProfile.getInstance().getMercenaryEnergy();
        // The alert shows at 100 energy or more. For example, 100 shows it and 99 hides it.
        mBaseAlertImageView.setVisibility(energy >= 100 ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateGold() {
        mTopBarGoldTextView.setText(UiUtils.formatCount(UserProfile.getInstance().getGold()));
    }

    // Recolors the overlay that shows the same marker on the map
    private void updateMarkerInfo(DefaultMarker marker, String color) {
        // Changes only the first overlay whose marker has the same markerId. It writes the color
        // onto that overlay's own marker object and redraws it, and a null marker or color does
        // nothing.
        if (marker == null || color == null) {
            return;
        }
        for (OverlayItem item : getItems()) {
            GeoPoint geoPoint = item.getPoint();
            if (geoPoint instanceof DefaultMarker) {
                DefaultMarker itemMarker = (DefaultMarker) geoPoint;
                if (itemMarker.markerId.equals(marker.markerId)) {
                    // The cast assumes every overlay holding a DefaultMarker is a
                    // LocalMarkerOverlay, which showResults guarantees for the overlays it builds.
                    LocalMarkerOverlay overlay = (LocalMarkerOverlay) item;
                    itemMarker.campColor = color;
                    overlay.updateMarkerDrawable(this, color);
                    return;
                }
            }
        }
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // Update marker info layout
        OverlayItem selected = getSelectedItem();
        // Arrows are drawn only for a selection whose isInteractive() is false and only outside
        // navigation. Otherwise the arrow layout is hidden on each refresh.
        if (selected != null && !selected.isInteractive() &&
                !isNavigating()) {
            layoutExtendArrows();
        } else {
            mExtendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null both when nothing is selected and when the selected overlay's point is not a
     * DefaultMarker. Every occupy handler relies on that to drop its data.
     */
    public DefaultMarker getSelectedMarker() {
        OverlayItem overlayItem = getSelectedItem();
        if (overlayItem != null) {
            GeoPoint geoPoint = overlayItem.getPoint();
            if (geoPoint instanceof DefaultMarker) {
                return (DefaultMarker) geoPoint;
            }
        }
        return null;
    }

    /**
     * Despite its name, this call has side effects: in keyword mode it starts loading the next
     * page and reports true. In default mode it does nothing and returns false.
     */
    @Override
    public boolean canRefresh() {
        //disable refresh/load more in default search
        if (!isDefaultSearch()) {
            closeNavigationView();
            requestPage = currentPage + 1; //load next page
            search();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemFocused(OverlayItem item) {
        super.onItemFocused(item);
        openMarkerDetail();
    }

    /**
     * Non-positive gains are ignored. For example, with score 1200 and gain 50, the label first
     * shows "+50". When the scale-up starts after 1 second, setScore replaces it with the
     * formatted 1250, and the label then shrinks back to normal size.
     */
    public void showScoreGain(final long gain) {
        if (gain <= 0) {
            return;
        }
        mTopBarScoreTextView.setText("+" + UiUtils.formatCount(gain));
        mTopBarScoreTextView.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).setStartDelay(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTopBarScoreTextView.animate().scaleX(1).scaleY(1).setStartDelay(0).setDuration(200).setListener(null).start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setScore(score + gain);
            }
        }).start();
        // The base alert is rechecked right away, not after the animation.
        updateBaseAlert();
    }

    @Override
    public void onClearFocus() {
        // Clearing map focus opens the list unless it is already visible. It passes false so the
        // list keeps its current selection.
        if (mListFragmentLayout.getVisibility() != View.VISIBLE) {
            updateListFragment(false);
            toggleListFragment(true);
        }
    }

    @OnClick(R.id.ib_base)
    void onBaseClick() {
        mBaseAlertImageView.setVisibility(View.GONE);
        MenuActivity.startWithSelectId(this, "基地");
    }

    @OnClick(R.id.btn_auto)
    void onAutoClick() {
        // Starts automation only for a premium-plus profile and only when the auto animation is
        // not already playing, so a second tap during a run is ignored.
        if (!mAutoLottieAnimationView.isAnimating() && UserProfile.getInstance().isPremiumPlusActive()) {
            AutomateManager.getInstance().startAutomation(markers, autoCallback);
            mAutoLottieAnimationView.playAnimation();
        }
    }

    @OnClick(R.id.ib_move)
    void onMoveClick() {
        // Opens the events screen only when PortalState has no note. It reuses the "time" extra
        // from the launching intent, which is 0 when start() got no items.
        if (PortalState.getInstance().getNote() == null) {
            long time = getIntent().getLongExtra("time", 0L);
            EventsActivity.launch(this, items2, time, false);
        }
    }

    public void setScore(long score) {
        this.score = score;
        mTopBarScoreTextView.setText(UiUtils.formatCount(score));
    }

    public void hideFragmentListClick(View v) {
        toggleListFragment(false);
    }

    @OnClick(R.id.ib_message)
    public void onMessageClick(View view) {
        if (messageFragment != null) {
            messageFragment.refresh();
        }
        toggleMessageFragment(true);
    }

    public void onMarkerExtendClick(View view) {
        openMarkerDetail();
    }

    @Override
    public boolean canLoadMore() {
        //disable refresh/load more in default search
        if (currentPage == 0 || isDefaultSearch()) {
            return false;
        } else {
            closeNavigationView();
            requestPage = currentPage - 1; //load previous page
            search();
            return true;
        }
    }

    @OnClick(R.id.ib_map)
    public void onCampMapClick(View view) {
        if (lastLocation != null) {
            // Tells the camp map whether the area alert was showing, and clears the alert because
            // it counts as seen.
            CampMapActivity.startNewArea(this, mMapAlertImageView.getVisibility() == View.VISIBLE);
            mMapAlertImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Running past the last point loads the next page, and running before the first point loads
     * the previous one, through the same paging methods as pull-to-refresh.
     */
    @Override
    protected void onNoNextPoint() {
        canRefresh();
    }

    @Override
    protected void onNoPrevPoint() {
        canLoadMore();
    }

    @Override
    public void onViewLongPressed() {
        super.onViewLongPressed();
        new SpaceDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the search screen started in onSearchClick, and its chosen keyword
        // comes back as the intent action. Codes 2 and 3 match the numbers passed to
        // ShieldEditActivity.start and ShieldPlayActivity.start in setupActions.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String word = data.getAction();
                if (getSelectedItem() != null) {
                    clearSelection3();
                }
                // Both page counters return to 0 because a new keyword starts a fresh query.
                currentPage = 0;
                requestPage = 0;
                mSearchTextView.setText(word);
                search();

                Drawable drawable = getResources().getDrawable(UiUtils.getPoiTypeIcon(word));
                // mutate() gives this drawable its own state, so the white tint does not spread to
                // other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
                mSearchImageView.setImageDrawable(drawable);
            } else if (requestCode == 2) {
                int level = data.getIntExtra("level", 0);
                mOccupySingleLayout.lockLevel(level);
            } else if (requestCode == 3) {
                int level = data.getIntExtra("level", 0);
                int time = data.getIntExtra("time", 0);
                mOccupySingleLayout.updateDefense(level, time);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onArrowViewClick(View view) {
        super.onArrowViewClick(view);
    }

    @OnClick(R.id.iv_topbar_left_bg)
    public void onClickLeftTopBar(View view) {
        showPortalState();
    }

    @OnClick(R.id.btn_topbar_menu)
    public void onPersonalClick(View view) {
        MenuActivity.startWithSelectId(this, "我的");
    }

    /**
     * Binds views and registers for EventBus events before anything else. items2 must be read
     * before teleport, which checks it to hide the move button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arportal);
        ButterKnife.bind(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        // When a mock location is detected the method returns early, so no teleport, account
        // refresh or action wiring happens. onDestroy still unregisters from EventBus.
        if (UiUtils.checkAndWarnMockLocation(this)) {
            return;
        }
        items2 = getIntent().getParcelableArrayListExtra("items");

        teleport();

        refreshAccount();

        setupActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(IntWrapper interest) {
        if (interest == null) {
            return;
        }
        int action = interest.getValue();
        // Value 0 reloads the whole screen state, value 2 only reloads the avatar, and any other
        // value is ignored.
        switch (action) {
            case 0:
                search();
                loadNearbyLords();
                clearSelection3();
                refreshAccount();
                break;
            case 2:
                mTopBarAvatarView.loadCurrentUser();
                break;
        }
    }

    public void onEventMainThread(ActionResult result) {
        // Multi-occupy results are applied only while the occupy panel is visible, and
        // onMultiOccupy still drops any result for another marker.
        if (result != null && result.isSuccess() && mOccupyLayout.getVisibility() == View.VISIBLE) {
            onMultiOccupy(result.getDetail());
        }
    }

    public void onEventMainThread(Stronghold singleOccupy) {
        DefaultMarker marker = getSelectedMarker();
        if (marker != null && singleOccupy.getArmy().markerId.equals(marker.markerId)) {
            onSingleOccupy(singleOccupy);
        }
    }

    public void onEventMainThread(EventMessage eventMessage) {
        int msgType = eventMessage.type;
        // Type 1 refreshes gold, type 4 animates a score gain whose payload must be a Long, and
        // type 5 repeats the search and lord lookup. Other types are ignored.
        switch (msgType) {
            case 1:
                updateGold();
                break;
            case 4:
                showScoreGain((Long) eventMessage.payload);
                break;
            case 5:
                search();
                loadNearbyLords();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (mListFragmentLayout.getVisibility() == View.VISIBLE) {
            toggleListFragment(false);
        } else if (mMessageFrameLayout.getVisibility() == View.VISIBLE) {
            toggleMessageFragment(false);
        } else {
            if (!isNavigating() && getSelectedItem() != null) {
                clearSelection3();
            }
        }
    }

    @OnClick(R.id.btn_topbar_exit_protal)
    public void onExitClick(View view) {
        // Resetting PortalState before finishing makes the teleport flow fail fast next time
        // unless a new origin is set.
        PortalState.getInstance().reset();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Stops charging, buff countdowns and automation while the screen is in the background. The
     * queue is cleared, so automation does not continue after the activity resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ChargeManager.getInstance().stop(this);

        mTimeLimitBuffsView.stopCountdowns();

        // Cancel animation and reset
        mAutoLottieAnimationView.cancelAnimation();
        mAutoLottieAnimationView.setFrame(0);
        AutomateManager.getInstance().clearQueue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBaseAlert();
        mTimeLimitBuffsView.reloadBuffs();
        // The auto button is shown only for premium-plus profiles, rechecked every time the screen
        // resumes.
        mAutoLayout.setVisibility(UserProfile.getInstance().isPremiumPlusActive() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_search)
    public void onSearchClick(final View view) {
        // Requires a location from a successful teleport or search, and sends it as
        // "latitude,longitude". The current keyword is passed only in keyword mode.
        if (lastLocation == null) {
            return;
        }

        Intent intent = new Intent(this, SearchActivity.class);
        String keyword = mSearchTextView.getText().toString();
        if (!isDefaultSearch()) {
            intent.putExtra("keyword", keyword);
        }
        intent.putExtra("location", lastLocation.getLatitude() + "," + lastLocation.getLongitude());
        this.startActivityForResult(intent, 1);
        overridePendingTransition(0, 0);
    }

    /**
     * Closes the list and selects the overlay at the same index as the tapped marker. This relies
     * on getPoints() and getItems() keeping the same order. A marker that is no longer among the
     * points is ignored.
     */
    @Override
    public void onMarkerClick(DefaultMarker defaultMarker) {
        toggleListFragment(false);
        int index = getPoints().indexOf(defaultMarker);
        if (index >= 0) {
            OverlayItem overlayItem = getItems().get(index);
            setSelectedItem(overlayItem);
        }
    }

    @Override
    protected void setSelectedItem(OverlayItem selectedItem) {
        // The base class runs first. Then a LocalMarkerOverlay becomes the selection, null clears
        // it, and any other type skips straight to the arrow sizing below.
        super.setSelectedItem(selectedItem);

        if (selectedItem instanceof LocalMarkerOverlay) {
            DefaultMarker marker = (DefaultMarker) selectedItem.getPoint();
            if (selectedMarker != null) {
                DefaultMarker newMarker = (DefaultMarker) selectedMarker.getPoint();
                // A second selection of the same markerId opens the detail screen and returns
                // before occupy info is fetched again.
                if (marker.markerId.equals(newMarker.markerId)) {
                    openMarkerDetail();
                    return;
                }
            }
            //update here
            selectedMarker = selectedItem;
            setBottomLayoutVisible(true);
            loadOccupyInfo();

            String category = ((DefaultMarker) selectedItem.getPoint()).category;
        } else if (selectedItem == null) {
            // Clearing hides the occupy panel and brings the bottom bar back. It returns before
            // the renderer is read.
            selectedMarker = null;
            mOccupyLayout.setVisibility(View.GONE);
            setBottomLayoutVisible(false);
            return;
        }

        // The arrow limits leave room for the arrow layout. For example, a 1080 px wide renderer
        // at 3 px per dp gives extendOffsetX = 1080 - 420 = 660.
        int w = getArRenderer().getWidth();
        extendOffsetX = w - UiUtils.dpToPx(this, 140);

        int h = getArRenderer().getHeight();
        extendOffsetY = h - UiUtils.dpToPx(this, 130);

        mExtendNameTextView.setText(selectedItem.getPoint().getName());
        // The label shows the distance the overlay reports when it is selected. It is not updated
        // again while the selection stays.
        mExtendDistanceTextView.setText(DistanceFormatter.formatDistance(selectedItem.getDistance()));
    }
}
