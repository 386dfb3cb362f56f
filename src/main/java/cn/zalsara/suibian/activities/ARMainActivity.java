/*
 * Runs the main AR screen: it places nearby or keyword-searched markers over the camera view and
 * shows a top bar for gold and rent income, a territory panel for the selected marker, and
 * slide-in marker-list and message panels. Location updates start and repeat searches through
 * searchHere, which feeds searchResults, and from there showSearchResults and the list fragment.
 * Picking a marker in setSelectedItem starts showOccupyInfo, whose typed response goes to one of
 * four update methods that recolour the marker and fill the occupy panel. EventBus events,
 * activity results and lifecycle callbacks refresh the shared UserProfile-backed views. onCreate
 * must bind views and register for events before anything else runs.
 */
package cn.zalsara.suibian.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.data.DataManager;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.fragments.LocalMarkerListFragment;
import cn.zalsara.suibian.fragments.LoginFragment;
import cn.zalsara.suibian.fragments.TerritoryMessageFragment;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.models.Announcement;
import cn.zalsara.suibian.models.CheckinInfo;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.EventMessage;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.GainStats;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.models.LocationMarker;
import cn.zalsara.suibian.models.LordState;
import cn.zalsara.suibian.models.ManorStats;
import cn.zalsara.suibian.models.MineInfo;
import cn.zalsara.suibian.models.OccupyInfo;
import cn.zalsara.suibian.models.OreRecord;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.RentResult;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.models.Stronghold;
import cn.zalsara.suibian.models.UpdateInfo;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.models.Camp;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.NavigationActivity;
import cn.zalsara.suibian.map.GeoPoint;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.DailyActivityRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.UpdateConfigRequest;
import cn.zalsara.suibian.utils.MapUtils;
import cn.zalsara.suibian.utils.PermissionUtils;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.DailyBonusDialog;
import cn.zalsara.suibian.views.LocalMarkerOverlay;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.PortalDialog;
import cn.zalsara.suibian.views.PortalMarkerView;
import cn.zalsara.suibian.views.SpaceDialog;
import cn.zalsara.suibian.views.TargetDialog;
import cn.zalsara.suibian.views.widgets.AvatarView;
import cn.zalsara.suibian.views.widgets.MultiDetailView;
import cn.zalsara.suibian.views.widgets.NicknameView;
import cn.zalsara.suibian.views.widgets.SingleOccupyControlsLayout;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.TimeLimitBuffsView;

import com.airbnb.lottie.LottieAnimationView;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ARMainActivity extends NavigationActivity implements LocalMarkerListFragment.OnLocalMarkerListListener {

    /**
     * Request code for a rent screen; a RESULT_OK answer only re-syncs pending rewards.
     */
    private static final int RENT_REQUEST = 100;
    /**
     * Request code for SearchActivity. Its result brings back the chosen keyword in the intent
     * action.
     */
    private static final int REQUEST_LOCATION = 1;
    // the location permission's request (code 1's answer opens the portal screen, which needs a portal origin)
    private static final int LOCATION_PERMISSION_REQUEST = 4;
    /**
     * Holding either permission is enough; the checks use PermissionUtils.hasAnyPermission.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    @BindView(R.id.layout_ar_top)
    ConstraintLayout mTopLayout;
    @BindView(R.id.tv_topbar_left_tag)
    TextView mTopBarLeftTagTextView;
    @BindView(R.id.tv_topbar_right_tag)
    TextView mTopBarRightTagTextView;
    @BindView(R.id.btn_topbar_right)
    StateButton mTopBarRightButton;
    @BindView(R.id.iv_topbar_progress)
    ImageView mTopBarProgress;
    @BindView(R.id.iv_topbar_avatar)
    AvatarView mTopBarAvatarView;
    @BindView(R.id.tv_topbar_gain)
    TextView mTopBarGainTextView;
    @BindView(R.id.tv_topbar_gold_num)
    TextView mTopBarGoldTextView;
    @BindView(R.id.av_topbar_animation)
    LottieAnimationView mTopBarAnimationView;
    @BindView(R.id.iv_topbar_gain)
    ImageView mTopBarGainImageView;
    @BindView(R.id.iv_topbar_bg)
    ImageView mTopBarBGImageView;
    @BindView(R.id.iv_topbar_collect_gold_bg)
    ImageView mTopBarCollectGoldBGImageView;
    @BindView(R.id.layout_ar_bottom)
    ConstraintLayout mArBottomLayout;
    @BindView(R.id.mainLayout)
    FrameLayout mRootLayout;
    @BindView(R.id.list_fragment_container)
    FrameLayout mListFragmentLayout;
    @BindView(R.id.frame_msg_container)
    FrameLayout mMessageFrameLayout;
    @BindView(R.id.layout_occupy)
    FrameLayout mOccupyLayout;
    @BindView(R.id.layout_occupy_multi)
    MultiDetailView mOccupyMultiLayout;
    @BindView(R.id.layout_occupy_single)
    SingleOccupyControlsLayout mOccupySingleLayout;
    @BindView(R.id.ll_address)
    LinearLayout mAddressLayout;
    @BindView(R.id.img_ar_search)
    ImageView mSearchImageView;
    @BindView(R.id.tv_ar_search)
    TextView mSearchTextView;
    @BindView(R.id.tv_address)
    TextView mAreaAddressTextView;
    @BindView(R.id.marker_extend_name)
    TextView mExtendNameTextView;
    @BindView(R.id.marker_extend_distance)
    TextView mExtendDistanceTextView;
    @BindView(R.id.marker_extend_layout)
    LinearLayout mExtendLayout;
    @BindView(R.id.marker_extend_left)
    ImageView mExtendLeftImageView;
    @BindView(R.id.marker_extend_down)
    ImageView mExtendDownImageView;
    @BindView(R.id.marker_extend_right)
    ImageView mExtendRightImageView;
    @BindView(R.id.marker_extend_up)
    ImageView mExtendUpImageView;
    @BindView(R.id.btn_search)
    StateButton mSearchButton;
    @BindView(R.id.iv_base_alert)
    ImageView mBaseAlertImageView;
    @BindView(R.id.ib_base)
    ImageButton mBaseButton;
    @BindView(R.id.iv_map_alert)
    ImageView mMapAlertImageView;
    @BindView(R.id.tv_lords_name)
    NicknameView mLordsNameTextView;
    @BindView(R.id.btn_ad)
    ImageButton mADButton;
    @BindView(R.id.ib_event)
    ImageButton mEventButton;
    @BindView(R.id.iv_event_alert)
    ImageView mEventAlertImageView;
    @BindView(R.id.lav_auto)
    LottieAnimationView mAutoLottieAnimationView;
    @BindView(R.id.fl_auto)
    FrameLayout mAutoLayout;
    @BindView(R.id.ll_time_limit_buffs)
    TimeLimitBuffsView mTimeLimitBuffsView;

    /**
     * Markers from the latest non-empty search. It is replaced in place, never reassigned, so the
     * list fragment and AutomateManager always see the same list object.
     */
    private List<DefaultMarker> searchResults = new ArrayList<>();
    /**
     * Created lazily on the first toggleMarkerList call; null until then, so
     * updateMarkerListFragment does nothing before that.
     */
    private LocalMarkerListFragment markerListFragment;
    private TerritoryMessageFragment messageFragment;
    /**
     * currentPage is the page of the last non-empty keyword search. targetPage is the page the
     * next searchKeyword asks for; canRefresh and canLoadMore move it one step either way.
     */
    private int currentPage, targetPage;
    /**
     * Re-entry guards. updateChecking is never cleared, so the update check runs at most once per
     * activity instance. bonusChecking is reset in onPause. addressAnimating is cleared when the
     * slide-out animation ends.
     */
    private boolean updateChecking = false, bonusChecking = false, addressAnimating = false;
    /**
     * Set by loadEvents only when the server returns a non-empty item list, and passed on to the
     * portal and events screens.
     */
    private List<Announcement> eventItems;
    private long eventTime;
    //the location that was used for the last search
    private Location lastSearchLocation;
    /**
     * Map grid point of the last location that refreshNearbyMap queried; checkLocationChanged
     * compares new fixes against it.
     */
    private Point lastPoint;
    /**
     * Travel range of the off-screen marker label: content size minus 140dp wide and 130dp high,
     * recomputed on each selection.
     */
    private float extendWidth, extendHeight;
    /**
     * Random portal marker, created at most once per activity by showPortalOverlay.
     */
    private PortalMarkerView portalOverlay;
    /**
     * Last LocalMarkerOverlay passed to setSelectedItem. A second selection of the same markerId
     * opens the detail screen instead of reloading the panel.
     */
    private OverlayItem selectedMarker;
    private UserProfile lordUser;
    /**
     * Time of the last accepted toggleMarkerList call, used for its 500 ms debounce.
     */
    long lastClickTime = 0;

    /**
     * Wires the occupy panel's callbacks and sets the initial hidden state of the top-bar
     * animations, so it must run after ButterKnife.bind.
     */
    private void setupOccupyControls() {
        mOccupySingleLayout.setOnActionListener(new SingleOccupyControlsLayout.OnActionListener() {
            @Override
            public void onShieldClick() {
                // Request code 2 comes back in onActivityResult as a level for lockLevel.
                ShieldEditActivity.start(ARMainActivity.this, mOccupySingleLayout.getOccupyInfo().getArmy().markerId, 2);
            }

            @Override
            public void onShieldHackClick() {
                // Request code 3 comes back in onActivityResult as a level plus a time for
                // updateDefense.
                ShieldPlayActivity.start(ARMainActivity.this, mOccupySingleLayout.getOccupyInfo().getArmy().markerId, 3);
            }

            @Override
            public void onDetailClick() {
                openMarkerDetail();
            }

            @Override
            public void onAttackMine(MineInfo info) {
                new TargetDialog(ARMainActivity.this, info, new TargetDialog.BattleResultListener() {
                    @Override
                    public void onResult(boolean isViceCapital, List<String> targetBase, List<Product> buffs) {
                        // The fight screen opens for every result. Only a vice-capital result also
                        // rewrites the local MineInfo and repaints the marker and panel.
                        FightActivity.start(ARMainActivity.this, info.getOwnBase(), info.getBases(), targetBase, buffs);
                        if (isViceCapital) {
                            info.setBases(info.getOwnBase());
                            updateFactionOccupy(info);
                        }
                    }
                });
            }

            @Override
            public void onOccupied(Object data) {
                // An OreRecord only recolours its marker. A Stronghold also plays the gain
                // animation with its gain value.
                if (data instanceof OreRecord) {
                    OreRecord occupy = (OreRecord) data;
                    String color = occupy.getStock().resolveColorForPlot(occupy);
                    updateMarkerColor(occupy.getStock(), color);
                } else if (data instanceof Stronghold) {
                    Stronghold base = (Stronghold) data;
                    String color = base.getArmy().resolveColorForOwner(base);
                    updateMarkerColor(base.getArmy(), color);
                    showGainAnimation(base.getGain());
                }
            }
        });
        // Pivot at the left edge, so a scaleX between 0 and 1 fills the progress bar from the
        // left. The bar starts empty until refreshGainProgress sets it.
        mTopBarProgress.setVisibility(View.VISIBLE);
        mTopBarProgress.setPivotX(0);
        mTopBarProgress.setScaleX(0);
        // The tags hang from their top edge and start at zero height; the gain and rent animations
        // scale them open and shut.
        mTopBarLeftTagTextView.setPivotY(0);
        mTopBarRightTagTextView.setPivotY(0);
        mTopBarLeftTagTextView.setScaleY(0);
        mTopBarRightTagTextView.setScaleY(0);

        // Pushes the address strip off to the right before it has been measured;
        // showAddressAnimation later uses the measured width.
        mAddressLayout.setTranslationX(500);

        // Same level rule as loadBaseCount, here using the cached level so the button shows before
        // the server replies.
        if (cn.zalsara.suibian.data.UserProfile.getInstance().getUserLevel().getLevel() > 1) {
            mBaseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the address strip in after 2 s, holds it for 3 s, then slides it back out by its own
     * width. The flag drops any call made while this runs.
     */
    private void showAddressAnimation() {
        if (addressAnimating) {
            return;
        }
        addressAnimating = true;
        final float width = mAddressLayout.getMeasuredWidth();
        mAddressLayout.setTranslationX(width);
        // Ends at 1 rather than 0, so the strip comes to rest one pixel short of its laid-out
        // spot.
        mAddressLayout.animate().translationX(1).setDuration(300).setStartDelay(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAddressLayout.animate().setStartDelay(3000).setDuration(300).translationX(width).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        addressAnimating = false;
                    }
                }).start();
            }
        }).start();
    }

    /**
     * Shows the marker list with isFocused true (a horizontal grow from the right edge) and hides
     * it with false (a slide right by its width). Any call within 500 ms of the last accepted one
     * is dropped, including a hide from onBackPressed.
     */
    private void toggleMarkerList(boolean isFocused) {
        long now = System.currentTimeMillis();
        //ignore repeated toggles within 500 ms
        if (now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        if (markerListFragment == null) {
            markerListFragment = LocalMarkerListFragment.newInstance();
            // The new fragment gets the current results right away; the second argument is true
            // only for a keyword search.
            markerListFragment.updateMarkers(false, !isSearchDefault(), searchResults);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.list_fragment_container, markerListFragment);
                transaction.commit();
            }
        }
        ViewPropertyAnimator animator;
        if (isFocused) {
            mListFragmentLayout.setVisibility(View.VISIBLE);
            mListFragmentLayout.setScaleX(0.1f);
            mListFragmentLayout.setPivotX(mListFragmentLayout.getWidth());
            animator = mListFragmentLayout.animate().scaleX(1).setDuration(200).setInterpolator(new AccelerateInterpolator());
        } else {
            animator = mListFragmentLayout.animate().translationX(mListFragmentLayout.getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // ViewPropertyAnimator is shared per view and keeps its listener, so this one
                    // is removed here or the next show animation would hide the panel again when
                    // it ends.
                    mListFragmentLayout.animate().setListener(null);
                    // The view returns to its laid-out spot while invisible, so the next show
                    // starts from its normal place.
                    mListFragmentLayout.setTranslationX(0);
                    mListFragmentLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
        animator.start();
    }

    /**
     * Same show and hide pattern as toggleMarkerList, but vertical: it grows upward from the
     * bottom edge and slides down to hide. It has no debounce.
     */
    private void toggleMessagePanel(boolean isVisibility) {
        if (messageFragment == null) {
            messageFragment = new TerritoryMessageFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.frame_msg_container, messageFragment);
                transaction.commit();
            }
        }

        ViewPropertyAnimator animator;
        if (isVisibility) {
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

    private void showPortalDialog() {
        new PortalDialog(this).setJumpListener(new PortalDialog.OnPortalJumpListener() {
            @Override
            public void onJump() {
                openPortalList();
            }
        });
    }

    /**
     * Shows "+gain" on the right tag for about 1 s, then, as the tag closes, adds the gain to the
     * cached max gain and pulses the gain text. A gain of zero or less does nothing.
     */
    private void showGainAnimation(final long gain) {
        if (gain <= 0) {
            return;
        }
        mTopBarRightTagTextView.setText("+" + UiUtils.formatCount(gain));
        mTopBarRightTagTextView.animate()
                .scaleY(1)
                .setDuration(200)
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mTopBarRightTagTextView.animate()
                                .scaleY(0)
                                .setStartDelay(1000)
                                .setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // Done locally when the closing animation starts; no
                                        // server call here. For example, a max gain of 1,000 and a
                                        // gain of 250 show 1,250.
                                        long newSum = cn.zalsara.suibian.data.UserProfile.getInstance().getMaxGain() + gain;
                                        cn.zalsara.suibian.data.UserProfile.getInstance().setMaxGain(newSum);
                                        mTopBarGainTextView.setText(UiUtils.formatCount(newSum));

                                        mTopBarGainTextView.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                mTopBarGainTextView.animate().scaleX(1).scaleY(1).setDuration(200).setListener(null).start();
                                            }
                                        }).start();
                                    }
                                })
                                .start();

                    }
                })
                .start();
        // Runs right away, not after the animation.
        updateBaseAlert();
    }

    private void openPortal() {
        ARPortalActivity.start(this, (ArrayList<Announcement>) eventItems, eventTime, false);
        // Zero resources turn off the screen transition, so the portal screen appears at once.
        overridePendingTransition(0, 0);
    }

    /**
     * Places the label for an off-screen target along the screen edge and shows the arrow for that
     * side. The 30-degree margin is taken off first. For example, a heading of 100 and a target at
     * 10 give 60, which is in the first band: the left arrow shows and the label sits two thirds
     * of the way down.
     */
    private void updateExtendArrows() {
        mExtendLeftImageView.setVisibility(View.INVISIBLE);
        mExtendDownImageView.setVisibility(View.INVISIBLE);
        mExtendRightImageView.setVisibility(View.INVISIBLE);
        mExtendUpImageView.setVisibility(View.INVISIBLE);

        // Relative headings of exactly 0, 90, 210 or 300 match no band, so all arrows stay hidden
        // and the label keeps its last position.
        final float margin = 30;
        float heading = getHeading() - getSelectedHeading() - margin;
        if (heading < 0) {
            heading = 360 + heading;
        }
        // Left edge: x is 0 and y grows from 0 to extendHeight across the band.
        if (heading > 0 && heading < 90) {
            float translationY = extendHeight / 90 * heading;
            mExtendLayout.setTranslationX(0);
            mExtendLayout.setTranslationY(translationY);
            mExtendLeftImageView.setVisibility(View.VISIBLE);
        } else if (heading > 90 && heading < 210) {
            float translationX = extendWidth / 120 * Math.abs(90 - heading);
            mExtendLayout.setTranslationX(translationX);
            mExtendLayout.setTranslationY(extendHeight);
            mExtendDownImageView.setVisibility(View.VISIBLE);
        } else if (heading > 210 && heading < 300) {
            float translationY = extendHeight / 90 * (300 - heading);
            mExtendLayout.setTranslationX(extendWidth);
            mExtendLayout.setTranslationY(translationY);
            mExtendRightImageView.setVisibility(View.VISIBLE);
        } else if (heading > 300 && heading < 360) {
            float translationX = extendWidth / 60 * Math.abs(360 - heading);
            mExtendLayout.setTranslationX(translationX);
            mExtendLayout.setTranslationY(0);
            mExtendUpImageView.setVisibility(View.VISIBLE);
        }
        mExtendLayout.setVisibility(View.VISIBLE);
    }

    private void updateBaseAlert() {
        // The alert shows once mercenary energy reaches 100.
        mBaseAlertImageView.setVisibility(cn.zalsara.suibian.data.UserProfile.getInstance().getMercenaryEnergy() >= 100 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * When ready, the label shows the collectable current gain next to the collect icon. Otherwise
     * it shows the max gain with the plain icon, and any animation on the highlight is cleared.
     */
    private void updateGainView(boolean isReady) {
        if (isReady) {
            mTopBarGainTextView.setText(UiUtils.formatCount(cn.zalsara.suibian.data.UserProfile.getInstance().getCurrentGain()));
            mTopBarCollectGoldBGImageView.setVisibility(View.VISIBLE);
            mTopBarGainImageView.setImageResource(R.drawable.icon_collect_gold);
        } else {
            mTopBarGainTextView.setText(UiUtils.formatCount(cn.zalsara.suibian.data.UserProfile.getInstance().getMaxGain()));
            mTopBarCollectGoldBGImageView.setVisibility(View.INVISIBLE);
            mTopBarCollectGoldBGImageView.clearAnimation();
            mTopBarGainImageView.setImageResource(R.drawable.ic_gain);
        }
    }

    /**
     * Sets the bar's scale to currentGain / maxGain, capped at 1, then picks the label mode. For
     * example, 300 of 1,200 gives 0.25. With a max of 0 only the text is set, so the division
     * never runs.
     */
    private void refreshGainProgress() {
        long maxGoldValue = cn.zalsara.suibian.data.UserProfile.getInstance().getMaxGain();
        mTopBarGainTextView.setText(UiUtils.formatCount(maxGoldValue));
        if (maxGoldValue > 0) {
            float progress = (float) cn.zalsara.suibian.data.UserProfile.getInstance().getCurrentGain() / maxGoldValue;
            if (progress > 1) {
                progress = 1;
            }
            mTopBarProgress.setScaleX(progress);
            updateGainView(isGainReady());
        }
    }

    private void updateGoldText() {
        mTopBarGoldTextView.setText(UiUtils.formatCount(cn.zalsara.suibian.data.UserProfile.getInstance().getGold()));
    }

    private void updateDistanceText() {
        if (getSelectedItem() != null) {
            mExtendDistanceTextView.setText(DistanceFormatter.format(getSelectedItem().getDistance()));
        }
    }

    /**
     * Finds the first map item whose DefaultMarker has the same markerId and gives it the colour.
     * The colour is written into the marker model as well as redrawn, so later code reading
     * campColor sees it. A null marker or colour does nothing.
     */
    private void updateMarkerColor(DefaultMarker marker, String color) {
        if (marker == null || color == null) {
            return;
        }
        for (OverlayItem item : getItems()) {
            GeoPoint point = item.getPoint();
            if (point instanceof DefaultMarker && ((DefaultMarker) point).markerId.equals(marker.markerId)) {
                // The cast assumes any item carrying a DefaultMarker is a LocalMarkerOverlay.
                LocalMarkerOverlay overlay = (LocalMarkerOverlay) item;
                ((DefaultMarker) point).campColor = color;
                overlay.updateMarkerDrawable(this, color);
                break;
            }
        }
    }

    private void updateEventAlert() {
        mEventAlertImageView.setVisibility(cn.zalsara.suibian.data.UserProfile.getInstance().getPendingRewards() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Calls refreshNearbyMap only when the fix falls on a different MapUtils grid point than the
     * last queried one, or when none has been queried yet.
     */
    private void checkLocationChanged(Location current) {
        Point currentPoint = MapUtils.latLngToPoint(current.getLatitude(), current.getLongitude());
        if (lastPoint == null || !lastPoint.equals(currentPoint)) {
            refreshNearbyMap();
        }
    }

    /**
     * With an account present it loads the faction theme, level, drops, VIP status, avatar, bonus
     * and events, then shows the top bar. Without one it shows the green search button and hides
     * the top bar and ad button.
     */
    private void refreshUserUi() {
        Account account = cn.zalsara.suibian.data.UserProfile.getInstance().getAccount();
        if (account != null) {
            updateFactionTheme(account.getFaction());
            loadBaseCount();
            loadExtraInfo();
            refreshAvatarState();
            loadOccupyStats();
            mTopBarAvatarView.loadCurrentUser();
            checkBonusAvailable();
            cn.zalsara.suibian.data.UserProfile.getInstance().syncPendingRewards();
            // Hidden until loadEvents returns a non-empty list.
            mEventButton.setVisibility(View.GONE);
            loadEvents();
            mTopLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchButton.setBackgroundResource(R.drawable.main_button_search_green);
            mTopLayout.setVisibility(View.INVISIBLE);
            mADButton.setVisibility(View.GONE);
        }
    }

    /**
     * The returned array is not read. The callback only uses the request as a moment to re-check
     * premium flags on UserProfile and update the avatar and auto button.
     */
    private void refreshAvatarState() {
        ApiClient.getInstance().getMessageArray("ARMainActivity", new Response.Listener<Product[]>() {
            @Override
            public void onResponse(Product[] response) {
                if (cn.zalsara.suibian.data.UserProfile.getInstance().isPremium()) {
                    mTopBarAvatarView.loadCurrentUser();
                }
                mAutoLayout.setVisibility(cn.zalsara.suibian.data.UserProfile.getInstance().isPremiumPlusActive() ? View.VISIBLE : View.GONE);
            }
        }, null);
    }

    private void loadExtraInfo() {
        // Fire-and-forget request with null listeners; nothing here reads its result.
        ApiClient.getInstance().fetchMyDrops("ARMainActivity", null, null);
    }

    private void loadOccupyStats() {
        ApiClient.getInstance().fetchVipStatus("ARMainActivity", null, null);
    }

    /**
     * Premium users can collect once progress passes 0.007 of the max; others need 0.17. For
     * example, 20 of 100 gives 0.2, which is ready for everyone.
     */
    private boolean isGainReady() {
        float progress = getGainProgress();
        return cn.zalsara.suibian.data.UserProfile.getInstance().isPremium() ? progress > 0.007 : progress > 0.17;
    }

    private void clearSelection2() {
        setSelectedItem(null);
    }

    /**
     * Shows the update prompt at most once per version per day of month, except that a status of 2
     * always shows and is forced. The stored key is the version plus the day; for example, "2.1.0"
     * on day 15 gives "2.1.015". A status of 0 shows nothing.
     */
    private void checkAppUpdate() {
        if (updateChecking) {
            return;
        }
        updateChecking = true;
        ApiClient.getInstance().addRequest(new UpdateConfigRequest(new Response.Listener<UpdateInfo>() {
            @Override
            public void onResponse(final UpdateInfo info) {
                //make sure only show once in a day
                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                String lastVersion = prefs.getString("sbz_skip_ver", "");
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String version = info.currentVersion + day;
                if (version.equals(lastVersion) && info.status.intValue() != 2) {
                    return;
                }
                if (info.status.intValue() != 0) {
                    // Saved before the prompt is shown, so a second response on the same day is
                    // skipped even if the user dismisses the dialog.
                    prefs.edit().putString("sbz_skip_ver", version).apply();
                    UpdateEntity updateEntity = new UpdateEntity()
                            .setHasUpdate(info.status.intValue() == 0 ? false : true)
                            .setForce(info.status.intValue() == 2 ? true : false)
                            .setVersionName(info.currentVersion)
                            .setUpdateContent(info.updateContent)
                            .setDownloadUrl(info.downloadUrl);

                    com.xuexiang.xupdate.UpdateManager.Builder updateManager = com.xuexiang.xupdate.XUpdate.newBuild(ARMainActivity.this);
                    updateManager.supportBackgroundUpdate(true);
                    updateManager.build().update(updateEntity);
                }
            }
        }, null));
    }

    private void checkDailyBonus() {
        if (bonusChecking) {
            return;
        }
        // Skipped for an occupied count of 0, and when the bonus is already marked.
        if (cn.zalsara.suibian.data.UserProfile.getInstance().getOccupiedCount() == 0) {
            return;
        }
        if (!cn.zalsara.suibian.data.UserProfile.getInstance().isDailyBonusAvailable()) {
            return;
        }
        // Set only once the cached checks pass; onPause clears it, so each resume can try once
        // more.
        bonusChecking = true;
        ApiClient.getInstance().getCheckinList(new Response.Listener<CheckinInfo>() {
            @Override
            public void onResponse(CheckinInfo info) {
                if (info.canCheckin) {
                    new DailyBonusDialog(ARMainActivity.this, info);
                }
                // Marked whether or not the dialog was shown, so the local flag stops further
                // requests.
                cn.zalsara.suibian.data.UserProfile.getInstance().markDailyBonus();
            }
        }, null);
    }

    /**
     * Returns true when the screen can't work: it shows a dialog that cannot be cancelled and
     * whose only button finishes the activity. Returns false after closing any navigation view.
     */
    private boolean checkSensor() {
        if (!DistanceFormatter.isSensorAvailable(this)) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage(R.string.check_sensor_message);
            alertBuilder.setPositiveButton(R.string.action_quit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertBuilder.setCancelable(false);
            alertBuilder.show();
            return true;
        }
        closeNavigationView();
        return false;
    }

    /**
     * Needs an account and a location fix. It records the grid point before the request, so moving
     * while the request is in flight does not start another one for the same point.
     */
    private void refreshNearbyMap() {
        if (cn.zalsara.suibian.data.UserProfile.getInstance().getAccount() == null) {
            return;
        }
        Location lastLocation = getCurrentLocation();
        if (lastLocation != null) {
            lastPoint = MapUtils.latLngToPoint(lastLocation.getLatitude(), lastLocation.getLongitude());

            ApiClient.getInstance().fetchAreaStatus(lastLocation.getLatitude(), lastLocation.getLongitude(), new Response.Listener<LordState>() {
                @Override
                public void onResponse(LordState info) {
                    // The map alert shows while the area is not unlocked.
                    mMapAlertImageView.setVisibility(info.isUnlock() ? View.GONE : View.VISIBLE);

                    lordUser = info.getLord();
                    if (lordUser != null) {
                        mLordsNameTextView.setUser(lordUser);
                    }

                    // The province comes from the app-wide location info, not from this response;
                    // an empty value keeps the previous text.
                    String province = MyApplication.getInstance().getLocationInfo().getProvince();
                    if (!TextUtils.isEmpty(province)) {
                        mAreaAddressTextView.setText(province);
                    }
                    showAddressAnimation();
                }
            }, null);
        }
    }

    /**
     * Reads the icon, the items and the time from a loosely typed map. The time is stored even
     * when the list is empty, but the button and items are updated only for a non-empty list.
     */
    private void loadEvents() {
        ApiClient.getInstance().addRequest(new DailyActivityRequest(new Response.Listener<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> info) {
                // String.valueOf turns a missing icon into "null", which is only 4 characters, so
                // the length check below skips loading it.
                String img = String.valueOf(info.get("icon"));
                final List<Announcement> localItems = (List<Announcement>) info.get("items");
                eventTime = (Long) info.get("time");
                if (localItems.isEmpty()) {
                    return;
                }

                eventItems = localItems;
                mEventButton.setVisibility(View.VISIBLE);
                for (Announcement item : localItems) {
                    if (item.isUnread()) {
                        // One unread item is enough; the alert is only turned on here, never off.
                        mEventAlertImageView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                //url length larger than 8, i.e. valid
                if (img.length() > 8) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(img, mEventButton);
                }
            }
        }, null));
    }

    /**
     * Remembers the fix as the search origin and cancels any search still in flight under the
     * "Search" tag, so only the newest reply applies. It then runs a nearby or keyword search and
     * adds the portal if allowed.
     */
    private void searchHere() {
        if (getCurrentLocation() == null) {
            return;
        }

        lastSearchLocation = getCurrentLocation();

        closeNavigationView();
        String keyword = mSearchTextView.getText().toString().trim();

        ApiClient.getInstance().cancelRequest("Search");
        if (isSearchDefault()) {
            searchNearby();
        } else {
            searchKeyword(keyword);
        }
        showPortalOverlay();
    }

    /**
     * Hides the panel, then loads the selected marker's detail unless the marker's category is
     * "default". Cancelling the "Occupy" tag first keeps a slow reply for an older selection from
     * arriving after a newer one.
     */
    private void showOccupyInfo() {
        mOccupyLayout.setVisibility(View.GONE);
        DefaultMarker marker = getSelectedMarker();
        if (marker == null || marker.category.equals("default")) {
            return;
        }

        ApiClient.getInstance().cancelRequest("Occupy");
        ApiClient.getInstance().fetchOccupyDetail("Occupy", marker, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object info) {
                if (info instanceof Stronghold) {
                    updateSingleOccupy((Stronghold) info);
                } else if (info instanceof OccupyInfo) {
                    updateMultiOccupy((OccupyInfo) info);
                } else if (info instanceof OreRecord) {
                    updateOccupyStatus((OreRecord) info);
                } else if (info instanceof MineInfo) {
                    updateFactionOccupy((MineInfo) info);
                }
            }
        }, null);
    }

    private void searchNearby() {
        ApiClient.getInstance().getNearbyPlaces("Search", cn.zalsara.suibian.data.UserProfile.getInstance().getAccount(), getCurrentLocation(), new Response.Listener<List<DefaultMarker>>() {
            @Override
            public void onResponse(List<DefaultMarker> response) {
                dismissLoading();
                // An empty reply keeps the previous results and markers on screen; the list
                // fragment is still refreshed.
                if (response.size() > 0) {
                    removeNonArItems();
                    searchResults.clear();
                    searchResults.addAll(response);
                    showSearchResults();
                }
                updateMarkerListFragment(true);
            }
        }, new ErrorToastListener());
    }

    /**
     * Within 600 s of the last battle (seconds since the epoch) it redraws from cached numbers
     * without a request. For example, a battle 300 s ago skips the request. A last time of 0
     * always fetches.
     */
    private void refreshGold() {
        long lastTime = cn.zalsara.suibian.data.UserProfile.getInstance().getLastBattleTime();
        if (lastTime != 0 && System.currentTimeMillis() / 1000 - lastTime < 600) {
            refreshGainProgress();
            return;
        }
        ApiClient.getInstance().fetchMyGain(new Response.Listener<GainStats>() {
            @Override
            public void onResponse(GainStats info) {
                // The response is not read; refreshGainProgress re-reads UserProfile after the
                // fetch.
                refreshGainProgress();
            }
        }, null);
    }

    /**
     * Asks for targetPage around the current fix. Only a non-empty reply moves currentPage to
     * targetPage and replaces the results. An empty one shows a toast and leaves the page where it
     * was.
     */
    private void searchKeyword(String keyword) {
        // getCurrentLocation is not null-checked here; callers reach this only through searchHere,
        // which returns early without a fix.
        ApiClient.getInstance().search("Search", cn.zalsara.suibian.data.UserProfile.getInstance().getAccount(), keyword, targetPage, getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(), new Response.Listener<List<DefaultMarker>>() {
            @Override
            public void onResponse(List<DefaultMarker> response) {
                dismissLoading();
                if (response.size() > 0) {
                    currentPage = targetPage;
                    removeNonArItems();
                    searchResults.clear();
                    searchResults.addAll(response);
                    showSearchResults();
                } else {
                    Toast.makeText(ARMainActivity.this, getString(R.string.result_not_find), Toast.LENGTH_SHORT).show();
                }
                updateMarkerListFragment(true);
            }
        }, new ErrorToastListener());
    }

    private void checkBonusAvailable() {
        ApiClient.getInstance().fetchUserGain("ARMainActivity", new Response.Listener<ManorStats>() {
            @Override
            public void onResponse(ManorStats basic) {
                // Uses the server count rather than the cached one; checkDailyBonus then applies
                // its own cached checks.
                if (basic.getOccupiedCount() > 0) {
                    checkDailyBonus();
                }
            }
        }, null);
    }

    private void loadBaseCount() {
        ApiClient.getInstance().getLevelInfo(new Response.Listener<ExpInfo>() {
            @Override
            public void onResponse(ExpInfo info) {
                // Shows the base button only from level 2; the button is never hidden again here.
                if (info.getLevel() > 1) {
                    mBaseButton.setVisibility(View.VISIBLE);
                }
            }
        }, null);
    }

    private void openPortalList() {
        openPortal();
    }


    /**
     * currentGain / maxGain clamped to 0..1; for example, 1,500 of 1,000 gives 1.
     */
    private float getGainProgress() {
        float progress = (float) cn.zalsara.suibian.data.UserProfile.getInstance().getCurrentGain() / cn.zalsara.suibian.data.UserProfile.getInstance().getMaxGain();
        if (progress > 1) {
            progress = 1;
        }
        if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * Opens a web page when the launching intent carries a non-empty "linkUrl" extra. It runs
     * before the sensor check, so it happens even when that check ends the activity.
     */
    private void handleLinkUrl() {
        String url = getIntent().getStringExtra("linkUrl");
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(this, url);
        }
    }

    private boolean isLoggedIn() {
        return cn.zalsara.suibian.data.UserProfile.getInstance().getAccount() != null;
    }

    /**
     * True while the search text still equals the fixed placeholder label, which means no keyword
     * is active and nearby search is used.
     */
    private boolean isSearchDefault() {
        return TextUtils.equals(mSearchTextView.getText().toString(), "搜索");
    }

    /**
     * Opens the detail screen only for a selected StoreMarker inside a LocalMarkerOverlay, and
     * never while navigating.
     */
    private void openMarkerDetail() {
        final OverlayItem found = getSelectedItem();
        if (found == null || isNavigating()) {
            return;
        }
        if (found instanceof LocalMarkerOverlay) {
            DefaultMarker marker = (DefaultMarker) found.getPoint();
            if (marker instanceof StoreMarker) {
                LocalMarkerDetailActivity.launch(this, (StoreMarker) marker, true);
                overridePendingTransition(R.anim.login_dialog_enter_anim, R.anim.normal_exit_anim);
            }
        }
    }

    /**
     * Places a marker within ±0.0005 degrees of the current fix on each axis: nextInt(100) gives
     * 0..99, minus 50 gives -50..49, divided by 100,000. For example, 30 gives -0.0002 degrees.
     * The caller must check for a location fix first.
     */
    private LocationMarker createRandomPortal() {
        Random rand = new Random();
        float ratio = 100000;
        int span = 100;
        int offset = span / 2;
        float latOffset = (rand.nextInt(span) - offset) / ratio;
        float lonOffset = (rand.nextInt(span) - offset) / ratio;
        double lat = getCurrentLocation().getLatitude() + latOffset;
        double lng = getCurrentLocation().getLongitude() + lonOffset;
        return new LocationMarker("Portal", lat, lng);
    }

    /**
     * Re-runs the search after the user has moved more than 1,000 m from the last search origin.
     * For example, 1,200 m clears the selection and searches again, while 900 m does nothing. It
     * is skipped while navigating.
     */
    private void onLocationMoved(Location location) {
        if (isNavigating()) {
            return;
        }
        //do nothing if no search result yet
        if (lastSearchLocation == null) {
            return;
        }
        float[] results = new float[1];
        Location.distanceBetween(lastSearchLocation.getLatitude(), lastSearchLocation.getLongitude(), location.getLatitude(), location.getLongitude(), results);
        if (results[0] > 1000) {
            //deselect item on location moved
            if (getSelectedItem() != null) {
                clearSelection2();
            }
            searchHere();
        }
    }

    /**
     * Changes visibility only between VISIBLE and GONE; a layout that is INVISIBLE is left alone
     * both ways.
     */
    private void setBottomLayoutHidden(final boolean isHidden) {
        if (isHidden && mArBottomLayout.getVisibility() == View.VISIBLE) {
            mArBottomLayout.setVisibility(View.GONE);
        } else if (!isHidden && mArBottomLayout.getVisibility() == View.GONE) {
            mArBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the multi panel only when the reply's markerId matches the current selection; a reply
     * for an earlier selection is dropped.
     */
    private void updateMultiOccupy(OccupyInfo occupy) {
        DefaultMarker marker = getSelectedMarker();
        if (marker == null || !occupy.getStock().markerId.equals(marker.markerId)) {
            return;
        }
        String color = marker.resolveColorForRoute(occupy);
        updateMarkerColor(marker, color);
        mOccupyMultiLayout.setMultiData(occupy, marker);
        //show this panel now.
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.GONE);
        mOccupySingleLayout.cancelAnimation();
        // The resolved color is applied a second time.
        updateMarkerColor(marker, color);

    }

    /**
     * Ignores a null Stronghold, one with isShow false, or one whose marker is not the selected
     * one; otherwise recolours the marker and fills the single panel.
     */
    private void updateSingleOccupy(Stronghold base) {
        DefaultMarker marker = getSelectedMarker();
        if (marker == null) {
            return;
        }
        if(base != null) {
            if (base.isShow() == false) {
                return;
            }
        }else{
            return;
        }
        if(!marker.markerId.equals(base.getArmy().markerId)){
            return;
        }
        String color = marker.resolveColorForOwner(base);
        updateMarkerColor(marker, color);
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.GONE);
        mOccupySingleLayout.setOccupyInfo(base);
    }

    /**
     * Colours by the owner's camp: CAMP_TRIBE red, CAMP_UNION blue, anything else black. The
     * player's own holding is green. A null info or a mismatched marker is ignored.
     */
    private void updateFactionOccupy(MineInfo info) {
        DefaultMarker marker = getSelectedMarker();
        if (marker == null) {
            return;
        }
        if (info == null) {
            return;
        }
        if(!marker.markerId.equals(info.getArmy().markerId)){
            return;
        }

        String color = info.getBases().owner.getCamp() == Camp.CAMP_TRIBE ? "red" : info.getBases().owner.getCamp() == Camp.CAMP_UNION ? "blue" : "black";
        // Assumes a logged-in account; the occupy request that leads here is only made for the
        // selected marker.
        if (cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().userIdentifier.equals(info.getBases().owner.getUserId())) {
            color = "green";
        }
        updateMarkerColor(marker, color);
        //show this panel now.
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.GONE);

        mOccupySingleLayout.setOccupyInfo(info);
    }

    /**
     * An owner with a null user id is black. Otherwise the camp gives red or blue, and the
     * player's own record is green. A hidden record (isShow false) or a mismatched marker is
     * ignored.
     */
    private void updateOccupyStatus(OreRecord record) {
        DefaultMarker marker = getSelectedMarker();
        if (marker == null) {
            return;
        }
        if (record != null) {
            if (record.isShow() == false) {
                return;
            }
        }else{
            return;
        }
        if(!marker.markerId.equals(record.getStock().markerId)){
            return;
        }
        String color;
        if (record.getUser().getUserId() == null) {
            color = "black";
        } else {
            color = record.getUser().getCamp() == Camp.CAMP_TRIBE ? "red" : "blue";
            if (cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().userIdentifier.equals(record.getUser().getUserId())) {
                color = "green";
            }
        }
        updateMarkerColor(marker, color);
        //show this panel now.
        mOccupyLayout.setVisibility(View.VISIBLE);
        mOccupySingleLayout.setVisibility(View.VISIBLE);
        mOccupyMultiLayout.setVisibility(View.GONE);

        mOccupySingleLayout.setOccupyInfo(record);
    }

    //when search return, show markers on map
    private void showSearchResults() {
        // Every result is wrapped in a LocalMarkerOverlay and added to the map.
        ArrayList<OverlayItem> items = new ArrayList<>();
        for (DefaultMarker target : searchResults) {
            items.add(new LocalMarkerOverlay(this, target));
        }
        if (items.size() > 0) {
            addItems(items);
        }
        // Re-runs this activity's location handling for the current fix. lastSearchLocation is
        // already set by searchHere, so it does not start another search.
        onLocationUpdate(getCurrentLocation());
        showDebugOverlay = false;
        getArView().setRadarVisible(true);
        // The radar sits 130dp down when logged in, where the top bar is shown, and 46dp
        // otherwise.
        getArView().setRadarViewY(isLoggedIn() ? UiUtils.dpToPx(this, 130) : UiUtils.dpToPx(this, 46));
        clearSelection2();
        // A single result is selected right away, which loads its occupy panel.
        if (items.size() == 1) {
            setSelectedItem(items.get(0));
        }
    }

    /**
     * Faction 1 uses the blue button and top-bar background; every other value uses red. On the
     * day UiUtils.isAprilFool reports, 0 becomes 1 and any other value becomes 0, so, for example,
     * 1 shows red.
     */
    private void updateFactionTheme(int faction) {
        if (UiUtils.isAprilFool()) {
            faction = faction == 0 ? 1 : 0;
        }

        int searchResId = R.drawable.main_button_search_red;
        int topBarBGResId = R.drawable.topbar_bg_red;
        if (faction == 1) {
            searchResId = R.drawable.main_button_search_blue;
            topBarBGResId = R.drawable.topbar_bg_blue;
        }
        mSearchButton.setBackgroundResource(searchResId);
        mTopBarBGImageView.setBackgroundResource(topBarBGResId);
    }

    /**
     * Receives AutomateManager progress started by onAutoClick. Each ready stronghold recolours
     * and plays its gain. The finish callback resets the looping button animation to frame 0 and
     * shows the success animation dialog.
     */
    private AutomateManager.AutomateListener autoCaptureListener = new AutomateManager.AutomateListener() {

        @Override
        public void onItemReady(Stronghold base) {
            String color = base.getArmy().resolveColorForOwner(base);
            updateMarkerColor(base.getArmy(), color);
            showGainAnimation(base.getGain());
        }

        @Override
        public void onFinish() {
            //show result dialog here
            mAutoLottieAnimationView.cancelAnimation();
            mAutoLottieAnimationView.setFrame(0);
            new LottieAnimationDialog(ARMainActivity.this, "anim_capture_success.json");
        }
    };

    /**
     * Has no effect until toggleMarkerList has created the fragment.
     */
    private void updateMarkerListFragment(boolean animate) {
        if (markerListFragment != null) {
            markerListFragment.updateMarkers(animate, !isSearchDefault(), searchResults);
        }
    }

    /**
     * Adds a random portal marker for players above level 1, only once per activity; a null level
     * skips it.
     */
    private void showPortalOverlay() {
        ExpInfo info = cn.zalsara.suibian.data.UserProfile.getInstance().getUserLevel();
        if (info == null) {
            return;
        }
        if (info.getLevel() <= 1) {
            return;
        }
        if (portalOverlay == null) {
            portalOverlay = new PortalMarkerView(this, createRandomPortal());
            addItem(portalOverlay);
        }
    }

    /**
     * EventBus main-thread handler. Value 0 refreshes search, map area, selection, user UI and
     * gold; 2 reloads the avatar; 4 closes the activity. Other values are ignored.
     */
    public void onEventMainThread(IntWrapper info) {
        if (info == null) {
            return;
        }
        switch (info.getValue()) {
            case 0:
                searchHere();
                refreshNearbyMap();
                clearSelection2();
                refreshUserUi();
                refreshGold();
                break;
            case 2:
                mTopBarAvatarView.loadCurrentUser();
                break;
            case 4:
                finish();
                break;
        }
    }

    /**
     * Applies only a successful result, and only while the occupy panel is on screen.
     */
    public void onEventMainThread(ActionResult info) {
        if (info == null || !info.isSuccess()) {
            return;
        }
        if (mOccupyLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        OccupyInfo occupy = info.getDetail();
        updateMultiOccupy(occupy);
    }

    /**
     * Dereferences base without a null check, unlike updateSingleOccupy, and passes it on only
     * when it matches the selected marker.
     */
    public void onEventMainThread(Stronghold base){
        DefaultMarker selectedMarker = getSelectedMarker();
        if(selectedMarker != null && base.getArmy().markerId.equals(selectedMarker.markerId)){
            updateSingleOccupy(base);
        }
    }

    /**
     * Type 1 updates the gold text, 3 the event alert, 4 plays a gain whose payload must be a
     * Long, and 5 searches again and refreshes the map area.
     */
    public void onEventMainThread(EventMessage event) {
        switch (event.type) {
            case 1:
                updateGoldText();
                break;
            case 3:
                updateEventAlert();
                break;
            case 4:
                showGainAnimation((Long) event.payload);
                break;
            case 5:
                searchHere();
                refreshNearbyMap();
                break;
        }
    }

    /**
     * A posted marker starts route calculation toward it.
     */
    public void onEventMainThread(DefaultMarker marker) {
        if (marker != null) {
            startRouteCalculation(marker);
        }
    }

    @Override
    protected void refreshView() {
        super.refreshView();

        final OverlayItem marker = getSelectedItem();
        // The edge label is only for a selected item that is not interactive and only outside
        // navigation.
        if (marker == null || marker.isInteractive() || isNavigating()) {
            mExtendLayout.setVisibility(View.GONE);
            return;
        }
        updateExtendArrows();
    }

    @Override
    protected void onLocationUpdate(Location location) {
        super.onLocationUpdate(location);

        // The first location fix triggers the first search; after that, onLocationMoved decides
        // when to search again.
        if (lastSearchLocation == null) {
            searchHere();
        }
        updateDistanceText();
        checkLocationChanged(location);
        onLocationMoved(location);

        if (mListFragmentLayout.getVisibility() == View.VISIBLE) {
            updateMarkerListFragment(false);
        }
    }

    /**
     * Moves to the next keyword page (currentPage + 1) and returns true. In default nearby mode
     * there is no paging, so it returns false.
     */
    @Override
    public boolean canRefresh() {
        if (!isSearchDefault()) {
            closeNavigationView();
            targetPage = currentPage + 1;
            searchHere();
            return true;
        }
        return false;
    }

    /**
     * Returns null when nothing is selected or when the selected item's point is not a
     * DefaultMarker, such as a plain LocationMarker.
     */
    public DefaultMarker getSelectedMarker() {
        OverlayItem item = getSelectedItem();
        if (item == null) {
            return null;
        }
        GeoPoint point = item.getPoint();
        return (point instanceof DefaultMarker) ? (DefaultMarker) point : null;
    }

    @Override
    public void onItemFocused(OverlayItem item) {
        super.onItemFocused(item);

        openMarkerDetail();
    }

    /**
     * Clearing focus brings the marker list back, refreshed without animation, unless it is
     * already showing.
     */
    @Override
    public void onClearFocus() {
        if (mListFragmentLayout.getVisibility() != View.VISIBLE) {
            updateMarkerListFragment(false);
            toggleMarkerList(true);
        }
    }

    /**
     * Hides the list and selects the matching overlay. The index found in getPoints() is used
     * directly on getItems(), so the two lists are expected to line up. A marker that isn't on the
     * map is ignored.
     */
    @Override
    public void onMarkerClick(DefaultMarker marker) {
        toggleMarkerList(false);
        //find correct overlay and select it
        int index = getPoints().indexOf(marker);
        if (index >= 0) {
            OverlayItem overlay = getItems().get(index);
            setSelectedItem(overlay);
        }

    }

    public void hideFragmentListClick(View v) {
        toggleMarkerList(false);
    }

    /**
     * The top bar and occupy panel hide only for logged-in users, because they are never shown
     * otherwise. The navigation view is added to the root so it draws over the AR content.
     */
    @Override
    protected void enterNavigationMode() {
        super.enterNavigationMode();
        if (isLoggedIn()) {
            mTopLayout.setVisibility(View.GONE);
            mOccupyLayout.setVisibility(View.INVISIBLE);
        }
        if (navigationView != null) {
            mRootLayout.addView(navigationView);
        }
    }

    /**
     * Undoes enterNavigationMode and drops navigationView, so the next navigation needs a new one.
     */
    @Override
    protected void exitNavigationMode(boolean isArrived) {
        super.exitNavigationMode(isArrived);
        if (isLoggedIn()) {
            mTopLayout.setVisibility(View.VISIBLE);
            mOccupyLayout.setVisibility(View.VISIBLE);
        }
        if (navigationView != null) {
            mRootLayout.removeView(navigationView);
            navigationView = null;
        }
    }

    /**
     * Moves to the previous keyword page (currentPage - 1). It returns false on page 0 or in
     * nearby mode.
     */
    @Override
    public boolean canLoadMore() {
        if (currentPage == 0 || isSearchDefault()) {
            return false;
        }
        closeNavigationView();
        targetPage = currentPage - 1;
        searchHere();
        return true;
    }

    @Override
    protected void onNoPrevPoint() {
        // Running out of points backward asks for the next page, and running out forward asks for
        // the previous one.
        canRefresh();
    }

    @Override
    protected void onNoNextPoint() {
        canLoadMore();
    }

    /**
     * Offers the portal dialog when the view attaches, but only outside navigation, with a
     * location fix, and for players above level 1.
     */
    @Override
    public void onViewAttached() {
        if (isNavigating()) {
            return;
        }
        if (getCurrentLocation() == null) {
            return;
        }
        ExpInfo info = cn.zalsara.suibian.data.UserProfile.getInstance().getUserLevel();
        if (info == null) {
            return;
        }
        if (info.getLevel() <= 1) {
            return;
        }
        showPortalDialog();
    }

    /**
     * The portal marker is never selected; it only opens the portal dialog. Other items are
     * selected in the base class first, and then the occupy panel, bottom bar and edge label are
     * updated.
     */
    @Override
    protected void setSelectedItem(OverlayItem item) {
        if (item instanceof PortalMarkerView) {
            showPortalDialog();
            return;
        }
        super.setSelectedItem(item);
        if (item instanceof LocalMarkerOverlay) {
            DefaultMarker marker = (DefaultMarker) item.getPoint();
            if (selectedMarker != null) {
                DefaultMarker lastMarker = (DefaultMarker) selectedMarker.getPoint();
                // Tapping the same marker again, compared by markerId, opens its detail screen and
                // skips reloading the panel and label.
                if (marker.markerId.equals(lastMarker.markerId)) {
                    openMarkerDetail();
                    return;
                }
            }
            selectedMarker = item;
            setBottomLayoutHidden(true);
            showOccupyInfo();
        } else if (item == null) {
            selectedMarker = null;
            mOccupyLayout.setVisibility(View.GONE);
            setBottomLayoutHidden(false);
            return;
        }
        // Any non-null item that is not a portal ends up here, including ones that are not
        // LocalMarkerOverlay.
        extendWidth = getContentView().getWidth() - UiUtils.dpToPx(this, 140);
        extendHeight = getContentView().getHeight() - UiUtils.dpToPx(this, 130);
        mExtendNameTextView.setText(item.getPoint().getName());
        mExtendDistanceTextView.setText(DistanceFormatter.format(item.getDistance()));
    }

    @Override
    public void onArrowViewClick(View click) {
        super.onArrowViewClick(click);
    }

    @Override
    public void onViewLongPressed() {
        super.onViewLongPressed();
        new SpaceDialog(this);
    }

    /**
     * Opens the search screen with the current keyword, unless the placeholder is shown, and the
     * fix written as "lat,lng". It does nothing without a fix.
     */
    @OnClick(R.id.btn_search)
    public void onSearchClick(View button) {
        if (getCurrentLocation() == null) {
            return;
        }
        Intent intent = new Intent(this, SearchActivity.class);
        String keyword = mSearchTextView.getText().toString();
        if (!isSearchDefault()) {
            intent.putExtra("keyword", keyword);
        }
        intent.putExtra("location", getCurrentLocation().getLatitude() + "," + getCurrentLocation().getLongitude());
        startActivityForResult(intent, REQUEST_LOCATION);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.ib_base)
    void onBaseClick() {
        if (!isLoggedIn()) {
            new LoginFragment().showLogin(getSupportFragmentManager());
            return;
        }
        mBaseAlertImageView.setVisibility(View.GONE);
        // The menu screen picks its tab by this label string.
        MenuActivity.startWithSelectId(this, "基地");
    }

    @OnClick(R.id.ib_map)
    public void onCampMapClick(View button) {
        if (!isLoggedIn()) {
            new LoginFragment().showLogin(getSupportFragmentManager());
            return;
        }
        if (getCurrentLocation() != null) {
            // Tells the camp map whether the new-area alert was showing before clearing it.
            CampMapActivity.startNewArea(this, mMapAlertImageView.getVisibility() == View.VISIBLE);
            mMapAlertImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Only RESULT_OK replies are handled. A new keyword resets paging to 0, starts a fresh search
     * and shows that keyword's icon. Codes 2 and 3 come from the shield screens opened by the
     * occupy panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOCATION) {
                String keyword = data.getAction();
                if (getSelectedItem() != null) {
                    clearSelection2();
                }
                currentPage = 0;
                targetPage = 0;
                mSearchTextView.setText(keyword);
                searchHere();
                Drawable drawable = getResources().getDrawable(UiUtils.getPoiTypeIcon(keyword));
                // mutate keeps the white tint from changing other users of the same shared
                // drawable.
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
                mSearchImageView.setImageDrawable(drawable);
            } else if (requestCode == RENT_REQUEST) {
                cn.zalsara.suibian.data.UserProfile.getInstance().syncPendingRewards();
            } else if (requestCode == 2) {
                int level = data.getIntExtra("level", 0);
                mOccupySingleLayout.lockLevel(level);
            } else if (requestCode == 3) {
                int level = data.getIntExtra("level", 0);
                int duration = data.getIntExtra("time", 0);
                mOccupySingleLayout.updateDefense(level, duration);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_ad)
    void onADClick() {
    }

    /**
     * Opens the events list, telling it whether rewards were pending, then clears the local
     * pending count and the alert and reloads events for when the user returns.
     */
    @OnClick(R.id.ib_event)
    public void onEventClick() {
        if (!isLoggedIn()) {
            new LoginFragment().showLogin(getSupportFragmentManager());
            return;
        }
        mEventAlertImageView.setVisibility(View.GONE);
        EventsActivity.launch(this, (ArrayList<Announcement>) eventItems, eventTime, cn.zalsara.suibian.data.UserProfile.getInstance().getPendingRewards() > 0);
        cn.zalsara.suibian.data.UserProfile.getInstance().setPendingRewards(0);
        loadEvents();
    }

    /**
     * Starts automation over the current search results for premium-plus users; a tap while the
     * button animation is still playing is ignored.
     */
    @OnClick(R.id.btn_auto)
    void onAutoClick() {
        if (mAutoLottieAnimationView.isAnimating()) {
            return;
        }
        if (!cn.zalsara.suibian.data.UserProfile.getInstance().isPremiumPlusActive()) {
            return;
        }
        AutomateManager.getInstance().startAutomation(searchResults, autoCaptureListener);
        mAutoLottieAnimationView.playAnimation();
    }

    /**
     * Before the ready threshold it only shows the minutes left or fetches gold again. Once ready,
     * it plays the collect animation, moves the current gain into gold locally and sends
     * collectRent.
     */
    @OnClick(R.id.btn_topbar_right)
    public void onRentClick(View view) {
        if (!isGainReady()) {
            if (cn.zalsara.suibian.data.UserProfile.getInstance().getMaxGain() == 0) {
                return;
            }
            // The cooldown is 600 s for premium and 4 hours otherwise. The minutes are (lastSync +
            // cooldown - now) / 60 + 1, cut to an int. For example, 90 s left gives 2 minutes.
            // Anything under 60 s past the end gives 0 or less, which fetches gold instead.
            long cooldown = cn.zalsara.suibian.data.UserProfile.getInstance().isPremium() ? 600 : 4 * 3600;
            int remainTime = (int) ((cn.zalsara.suibian.data.UserProfile.getInstance().getLastSyncTime() + cooldown - System.currentTimeMillis() / 1000) / 60f + 1);
            if (remainTime > 0) {
                Toast.makeText(this, "收租还需" + remainTime + "分钟", Toast.LENGTH_SHORT).show();
            } else {
                refreshGold();
            }
            return;
        }
        updateGainView(false);
        mTopBarProgress.animate().scaleX(0).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
        mTopBarRightButton.setBackground(null);
        mTopBarAnimationView.playAnimation();
        mTopBarLeftTagTextView.setText("+" + UiUtils.formatCount(cn.zalsara.suibian.data.UserProfile.getInstance().getCurrentGain()));
        mTopBarLeftTagTextView.animate().scaleY(1).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTopBarLeftTagTextView.animate().scaleY(0).setStartDelay(1000).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The gold is added and the current gain zeroed locally when the tag
                        // starts to close. The server reply is not read, and a failed request does
                        // not undo the change.
                        long newSum = cn.zalsara.suibian.data.UserProfile.getInstance().getCurrentGain();
                        cn.zalsara.suibian.data.UserProfile.getInstance().setCurrentGain(0);
                        cn.zalsara.suibian.data.UserProfile.getInstance().setGold(cn.zalsara.suibian.data.UserProfile.getInstance().getGold() + newSum);
                        mTopBarGoldTextView.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mTopBarGoldTextView.animate().scaleX(1).scaleY(1).setDuration(200).setListener(null).start();
                            }
                        }).start();
                        ApiClient.getInstance().collectRent(new Response.Listener<RentResult>() {
                            @Override
                            public void onResponse(RentResult response) {
                            }
                        }, null);
                    }
                }).start();

            }
        }).start();
    }

    /**
     * Refreshes an existing message fragment before showing it; on the first open the fragment is
     * created by toggleMessagePanel.
     */
    @OnClick(R.id.ib_message)
    public void onMessageClick(View view) {
        if (!isLoggedIn()) {
            new LoginFragment().showLogin(getSupportFragmentManager());
            return;
        }
        if (messageFragment != null) {
            messageFragment.refresh();
        }
        toggleMessagePanel(true);
    }

    @OnClick(R.id.btn_avatar)
    public void onPersonalClick(View view) {
        if (!isLoggedIn()) {
            new LoginFragment().showLogin(getSupportFragmentManager());
            return;
        }
        MenuActivity.startWithSelectId(this, "我的");
    }

    /**
     * Back closes, in order: the marker list, then the message panel, then the selection (outside
     * navigation). Only then does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mListFragmentLayout.getVisibility() == View.VISIBLE) {
            toggleMarkerList(false);
        } else if (mMessageFrameLayout.getVisibility() == View.VISIBLE) {
            toggleMessagePanel(false);
        } else if (!isNavigating() && getSelectedItem() != null) {
            clearSelection2();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 opens the portal list whatever was granted. Code 4 starts location updates once
        // either location permission is held.
        if (requestCode == 1) {
            openPortalList();
        } else if (requestCode == LOCATION_PERMISSION_REQUEST && PermissionUtils.hasAnyPermission(LOCATION_PERMISSIONS)) {
            MyApplication.getInstance().getLocationTracker().startUpdates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_main);
        // Binding must come before any handler touches a view. EventBus registration follows, so
        // events posted from here on reach the onEventMainThread methods.
        ButterKnife.bind(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        DataManager.getInstance().init();
        handleLinkUrl();
        // A missing sensor or a mock location leaves the activity with a blocking dialog and skips
        // all later setup.
        if (checkSensor()) {
            return;
        }
        if (UiUtils.checkAndWarnMockLocation(this)) {
            return;
        }
        if (!PermissionUtils.hasAnyPermission(LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
        }
        // refreshUserUi runs before setupOccupyControls, so server replies that arrive early still
        // find bound views.
        refreshUserUi();
        setupOccupyControls();
        checkAppUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Cancels every pending request, so no callback updates views after destruction.
        ApiClient.getInstance().cancelAllRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the next onResume check the daily bonus again.
        bonusChecking = false;
        mTimeLimitBuffsView.stopCountdowns();
        mAutoLottieAnimationView.cancelAnimation();
        mAutoLottieAnimationView.setFrame(0);
        // Stops any running automation queue, matching the reset button animation.
        AutomateManager.getInstance().clearQueue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes gold and bonus each time the screen returns, since other screens may have
        // changed UserProfile.
        refreshGold();
        checkDailyBonus();
        updateBaseAlert();
        mTimeLimitBuffsView.reloadBuffs();
        mAutoLayout.setVisibility(cn.zalsara.suibian.data.UserProfile.getInstance().isPremiumPlusActive() ? View.VISIBLE : View.GONE);
    }

}
