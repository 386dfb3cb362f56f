/*
 * Connects ARMainActivity's view fields and click handlers to the views under a given root view.
 * The constructor finds each view by resource id under source, casts it to the field's declared
 * type and writes it straight into the activity's fields, so those fields must be reachable from
 * this package. Nine of the views also get a debouncing click listener that forwards to a handler
 * on the activity, and this class keeps a reference to each of those nine views. Lookups run in a
 * fixed order, and a missing or wrongly typed view throws from the constructor, leaving the fields
 * assigned before it already set.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.AvatarView;
import cn.zalsara.suibian.views.widgets.MultiDetailView;
import cn.zalsara.suibian.views.widgets.NicknameView;
import cn.zalsara.suibian.views.widgets.SingleOccupyControlsLayout;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.TimeLimitBuffsView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the binding can ask for it to be released
 * through unbind.
 */
public class ARMainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; assigned once, at the start of the constructor.
     */
    private ARMainActivity target;

    /**
     * Each of these fields holds a view that received a click listener in the constructor, so the
     * binding keeps a handle on it after construction.
     */
    private View topBarRightView;
    private View searchView;
    private View eventView;
    private View baseView;
    private View adView;
    private View autoView;
    private View messageView;
    private View avatarView;
    private View mapView;

    /**
     * source is the root that every lookup searches; target's layout must already contain each id
     * below, or the first lookup that fails throws IllegalStateException.
     */
    public ARMainActivity_ViewBinding(ARMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view under source and casts it in one step; the quoted
        // text is used only to build the error message when the id is absent or the class does not
        // match.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mRootLayout'", FrameLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_ar_top, "field 'mTopLayout'", ConstraintLayout.class);
        target.mTopBarAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_topbar_avatar, "field 'mTopBarAvatarView'", AvatarView.class);
        target.mTopBarBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_topbar_bg, "field 'mTopBarBGImageView'", ImageView.class);
        // view is reused for each clickable lookup and stays an untyped View, so the listener is
        // set on the same object that the field receives.
        View view;
        // For a view that is both a field and a click target, the find and the cast are split so
        // that one lookup serves both; the description names both uses so an error points at
        // either.
        view = Utils.findRequiredView(source, R.id.btn_topbar_right, "field 'mTopBarRightButton' and method 'onRentClick'");
        target.mTopBarRightButton = Utils.castView(view, R.id.btn_topbar_right, "field 'mTopBarRightButton'", StateButton.class);
        topBarRightView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click's re-enable has run on the main thread, so a quick double tap on any debounced
        // view calls one handler, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor's target parameter captured by the listener, not
                // through this.target, and passes the clicked view on.
                target.onRentClick(v);
            }
        });
        target.mTopBarProgress = Utils.findRequiredViewAsType(source, R.id.iv_topbar_progress, "field 'mTopBarProgress'", ImageView.class);
        target.mTopBarCollectGoldBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_topbar_collect_gold_bg, "field 'mTopBarCollectGoldBGImageView'", ImageView.class);
        target.mTopBarGainImageView = Utils.findRequiredViewAsType(source, R.id.iv_topbar_gain, "field 'mTopBarGainImageView'", ImageView.class);
        target.mTopBarAnimationView = Utils.findRequiredViewAsType(source, R.id.av_topbar_animation, "field 'mTopBarAnimationView'", LottieAnimationView.class);
        target.mTopBarGainTextView = Utils.findRequiredViewAsType(source, R.id.tv_topbar_gain, "field 'mTopBarGainTextView'", TextView.class);
        target.mTopBarGoldTextView = Utils.findRequiredViewAsType(source, R.id.tv_topbar_gold_num, "field 'mTopBarGoldTextView'", TextView.class);
        target.mTopBarLeftTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_topbar_left_tag, "field 'mTopBarLeftTagTextView'", TextView.class);
        target.mTopBarRightTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right_tag, "field 'mTopBarRightTagTextView'", TextView.class);
        // Same split lookup as the top-bar button: the StateButton field and the onSearchClick
        // listener share one view object.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'mSearchButton' and method 'onSearchClick'");
        target.mSearchButton = Utils.castView(view, R.id.btn_search, "field 'mSearchButton'", StateButton.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick(v);
            }
        });
        target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.tv_ar_search, "field 'mSearchTextView'", TextView.class);
        target.mSearchImageView = Utils.findRequiredViewAsType(source, R.id.img_ar_search, "field 'mSearchImageView'", ImageView.class);
        target.mAreaAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAreaAddressTextView'", TextView.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mAddressLayout'", LinearLayout.class);
        // tv_lords_name is cast to NicknameView, so the layout must declare that widget class
        // under this id; a plain TextView there would fail the cast.
        target.mLordsNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_lords_name, "field 'mLordsNameTextView'", NicknameView.class);
        target.mMapAlertImageView = Utils.findRequiredViewAsType(source, R.id.iv_map_alert, "field 'mMapAlertImageView'", ImageView.class);
        target.mArBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_ar_bottom, "field 'mArBottomLayout'", ConstraintLayout.class);
        target.mListFragmentLayout = Utils.findRequiredViewAsType(source, R.id.list_fragment_container, "field 'mListFragmentLayout'", FrameLayout.class);
        target.mExtendLayout = Utils.findRequiredViewAsType(source, R.id.marker_extend_layout, "field 'mExtendLayout'", LinearLayout.class);
        target.mExtendUpImageView = Utils.findRequiredViewAsType(source, R.id.marker_extend_up, "field 'mExtendUpImageView'", ImageView.class);
        target.mExtendDownImageView = Utils.findRequiredViewAsType(source, R.id.marker_extend_down, "field 'mExtendDownImageView'", ImageView.class);
        target.mExtendLeftImageView = Utils.findRequiredViewAsType(source, R.id.marker_extend_left, "field 'mExtendLeftImageView'", ImageView.class);
        target.mExtendRightImageView = Utils.findRequiredViewAsType(source, R.id.marker_extend_right, "field 'mExtendRightImageView'", ImageView.class);
        target.mExtendNameTextView = Utils.findRequiredViewAsType(source, R.id.marker_extend_name, "field 'mExtendNameTextView'", TextView.class);
        target.mExtendDistanceTextView = Utils.findRequiredViewAsType(source, R.id.marker_extend_distance, "field 'mExtendDistanceTextView'", TextView.class);
        target.mOccupyLayout = Utils.findRequiredViewAsType(source, R.id.layout_occupy, "field 'mOccupyLayout'", FrameLayout.class);
        target.mOccupyMultiLayout = Utils.findRequiredViewAsType(source, R.id.layout_occupy_multi, "field 'mOccupyMultiLayout'", MultiDetailView.class);
        target.mMessageFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_msg_container, "field 'mMessageFrameLayout'", FrameLayout.class);
        // The event button is a field and a click target; its handler takes no arguments, so the
        // listener drops the clicked view.
        view = Utils.findRequiredView(source, R.id.ib_event, "field 'mEventButton' and method 'onEventClick'");
        target.mEventButton = Utils.castView(view, R.id.ib_event, "field 'mEventButton'", ImageButton.class);
        eventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEventClick();
            }
        });
        target.mOccupySingleLayout = Utils.findRequiredViewAsType(source, R.id.layout_occupy_single, "field 'mOccupySingleLayout'", SingleOccupyControlsLayout.class);
        target.mEventAlertImageView = Utils.findRequiredViewAsType(source, R.id.iv_event_alert, "field 'mEventAlertImageView'", ImageView.class);
        // The base button follows the same field-plus-listener pattern, and its handler also takes
        // no arguments.
        view = Utils.findRequiredView(source, R.id.ib_base, "field 'mBaseButton' and method 'onBaseClick'");
        target.mBaseButton = Utils.castView(view, R.id.ib_base, "field 'mBaseButton'", ImageButton.class);
        baseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBaseClick();
            }
        });
        // The plain lookups around the buttons are independent of each other; reordering them
        // changes only which missing view gets reported first.
        target.mBaseAlertImageView = Utils.findRequiredViewAsType(source, R.id.iv_base_alert, "field 'mBaseAlertImageView'", ImageView.class);
        target.mTimeLimitBuffsView = Utils.findRequiredViewAsType(source, R.id.ll_time_limit_buffs, "field 'mTimeLimitBuffsView'", TimeLimitBuffsView.class);
        // The ad button is bound the same way; the clicked view is dropped before onADClick is
        // called.
        view = Utils.findRequiredView(source, R.id.btn_ad, "field 'mADButton' and method 'onADClick'");
        target.mADButton = Utils.castView(view, R.id.btn_ad, "field 'mADButton'", ImageButton.class);
        adView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onADClick();
            }
        });
        target.mAutoLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_auto, "field 'mAutoLottieAnimationView'", LottieAnimationView.class);
        target.mAutoLayout = Utils.findRequiredViewAsType(source, R.id.fl_auto, "field 'mAutoLayout'", FrameLayout.class);
        // btn_auto has no field on the activity, so only the untyped view is fetched and no cast
        // is needed; it is still required, so its absence throws.
        view = Utils.findRequiredView(source, R.id.btn_auto, "method 'onAutoClick'");
        autoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoClick();
            }
        });
        // The message, avatar and map buttons use the same listener-only pattern, but their
        // handlers receive the clicked view.
        view = Utils.findRequiredView(source, R.id.ib_message, "method 'onMessageClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_avatar, "method 'onPersonalClick'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPersonalClick(v);
            }
        });
        // The map button is the last lookup, so every field above is already assigned when this
        // one succeeds or fails.
        view = Utils.findRequiredView(source, R.id.ib_map, "method 'onCampMapClick'");
        mapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCampMapClick(v);
            }
        });
    }

    /**
     * The body is empty, so a call leaves the activity's fields, the stored views and their click
     * listeners as they are.
     */
    @Override
    public void unbind() {
    }
}
