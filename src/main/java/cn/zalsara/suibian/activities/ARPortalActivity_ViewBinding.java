/*
 * Connects ARPortalActivity's view fields and click handlers to the views found under a given root
 * view. The constructor finds each view by resource id, casts it to the field's declared type and
 * assigns it directly into the activity. Nine views also get a debouncing click listener that
 * forwards to the activity, and this class keeps a reference to each of them. Most of the layout
 * ids match those used for the main AR screen, and this screen adds an exit button, a score label,
 * portal-state views and a move button. A missing or mistyped view throws during construction.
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
 * Implements ButterKnife's Unbinder so that the holder of this binding has a release method to
 * call.
 */
public class ARPortalActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bound views; set before any lookup runs.
     */
    private ARPortalActivity target;

    /**
     * Each field keeps the view that a click listener was attached to in the constructor.
     */
    private View leftTopBarView;
    private View exitView;
    private View searchView;
    private View baseView;
    private View moveView;
    private View autoView;
    private View messageView;
    private View menuView;
    private View mapView;

    /**
     * Every id below must exist under source with a compatible class, or the constructor throws at
     * the first view that fails, after assigning all the fields before it.
     */
    public ARPortalActivity_ViewBinding(ARPortalActivity target, View source) {
        this.target = target;

        // The quoted description appears only in the exception thrown when the view is missing or
        // has the wrong type.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mRootLayout'", FrameLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_ar_top, "field 'mTopLayout'", ConstraintLayout.class);
        target.mTopBarAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_topbar_avatar, "field 'mTopBarAvatarView'", AvatarView.class);
        // Holds the untyped view for each clickable lookup, so the listener is attached to the
        // same object that is cast into the field.
        View view;
        // The left top-bar background is an ImageView that also takes clicks, so it is found once
        // and then cast, and that one object serves as both field and listener target.
        view = Utils.findRequiredView(source, R.id.iv_topbar_left_bg, "field 'mTopBarLeftBGImageView' and method 'onClickLeftTopBar'");
        target.mTopBarLeftBGImageView = Utils.castView(view, R.id.iv_topbar_left_bg, "field 'mTopBarLeftBGImageView'", ImageView.class);
        leftTopBarView = view;
        // The debouncing listener drops a click that lands before the previous debounced click has
        // been released on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener reads the captured target parameter, not this.target, and hands the
                // clicked view to the handler.
                target.onClickLeftTopBar(v);
            }
        });
        // The exit button's id is used exactly as spelled in the resources; changing the spelling
        // here and not in the layout makes this lookup throw.
        view = Utils.findRequiredView(source, R.id.btn_topbar_exit_protal, "field 'mTopBarExitButton' and method 'onExitClick'");
        target.mTopBarExitButton = Utils.castView(view, R.id.btn_topbar_exit_protal, "field 'mTopBarExitButton'", StateButton.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExitClick(v);
            }
        });
        // The gold and score labels are plain field lookups with no listener attached.
        target.mTopBarGoldTextView = Utils.findRequiredViewAsType(source, R.id.tv_topbar_gold, "field 'mTopBarGoldTextView'", TextView.class);
        target.mTopBarScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_topbar_score, "field 'mTopBarScoreTextView'", TextView.class);
        // The search button follows the same pattern as in the main AR binding: a StateButton
        // field and the onSearchClick handler share one view object.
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
        // tv_lords_name must be a NicknameView in this layout, or the cast inside
        // findRequiredViewAsType throws.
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
        target.mOccupySingleLayout = Utils.findRequiredViewAsType(source, R.id.layout_occupy_single, "field 'mOccupySingleLayout'", SingleOccupyControlsLayout.class);
        // The plain lookups do not depend on each other; moving one changes only which missing
        // view gets reported first.
        target.mTopBarEffectImageView = Utils.findRequiredViewAsType(source, R.id.iv_topbar_effect, "field 'mTopBarEffectImageView'", ImageView.class);
        target.mPortalStateLayout = Utils.findRequiredViewAsType(source, R.id.cl_portal_state, "field 'mPortalStateLayout'", ConstraintLayout.class);
        target.mPortalStateCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_portal_state_city, "field 'mPortalStateCityTextView'", TextView.class);
        target.mPortalStateDistanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_portal_state_distance, "field 'mPortalStateDistanceTextView'", TextView.class);
        target.mPortalStateEffectTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_portal_state_effect_title, "field 'mPortalStateEffectTitleTextView'", TextView.class);
        target.mPortalStateEffectTextView = Utils.findRequiredViewAsType(source, R.id.tv_portal_state_effect, "field 'mPortalStateEffectTextView'", TextView.class);
        // The base handler takes no arguments, so the clicked view goes unused in the listener.
        view = Utils.findRequiredView(source, R.id.ib_base, "field 'mBaseButton' and method 'onBaseClick'");
        target.mBaseButton = Utils.castView(view, R.id.ib_base, "field 'mBaseButton'", ImageButton.class);
        baseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBaseClick();
            }
        });
        target.mBaseAlertImageView = Utils.findRequiredViewAsType(source, R.id.iv_base_alert, "field 'mBaseAlertImageView'", ImageView.class);
        target.mTimeLimitBuffsView = Utils.findRequiredViewAsType(source, R.id.ll_time_limit_buffs, "field 'mTimeLimitBuffsView'", TimeLimitBuffsView.class);
        // The move button is both a field and a click target, and onMoveClick is called with no
        // arguments.
        view = Utils.findRequiredView(source, R.id.ib_move, "field 'mMoveButton' and method 'onMoveClick'");
        target.mMoveButton = Utils.castView(view, R.id.ib_move, "field 'mMoveButton'", ImageButton.class);
        moveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoveClick();
            }
        });
        target.mAutoLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_auto, "field 'mAutoLottieAnimationView'", LottieAnimationView.class);
        target.mAutoLayout = Utils.findRequiredViewAsType(source, R.id.fl_auto, "field 'mAutoLayout'", FrameLayout.class);
        // btn_auto has no field, so it is found untyped and never cast; it is still a required
        // view.
        view = Utils.findRequiredView(source, R.id.btn_auto, "method 'onAutoClick'");
        autoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_message, "method 'onMessageClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick(v);
            }
        });
        // btn_topbar_menu forwards to onPersonalClick, the same handler name that the main AR
        // binding wires to btn_avatar.
        view = Utils.findRequiredView(source, R.id.btn_topbar_menu, "method 'onPersonalClick'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPersonalClick(v);
            }
        });
        // The map button is the last lookup; by this point every field above is assigned.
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
     * The body is empty, so calling it leaves the fields, the stored views and their listeners
     * untouched.
     */
    @Override
    public void unbind() {
    }
}
