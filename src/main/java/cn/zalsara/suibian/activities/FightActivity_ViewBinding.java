/*
 * Connects FightActivity to its layout. The constructor looks up each bound view by id and stores
 * it in the activity's fields, then routes btn_close clicks to closeClick and btn_skip clicks to
 * skipClick. unbind clears the same fields and listeners and may run only once per binding.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import com.airbnb.lottie.LottieAnimationView;

public class FightActivity_ViewBinding implements Unbinder {
    private FightActivity target;

    /**
     * The close button, kept so that unbind can remove its listener.
     */
    private View view2;

    /**
     * The skip button, kept for the same reason.
     */
    private View view3;

    public FightActivity_ViewBinding(final FightActivity target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or its view has another type,
        // naming the field in the message. A broken layout therefore shows up when the screen
        // opens, not later as a null field.
        target.mRootLayout = Utils.findRequiredViewAsType(view, R.id.cl_root, "field 'mRootLayout'", ConstraintLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(view, R.id.cl_main, "field 'mMainLayout'", ConstraintLayout.class);
        target.mTopHPProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_top, "field 'mTopHPProgressBar'", ProgressBar.class);
        target.mTopHPTextView = Utils.findRequiredViewAsType(view, R.id.tv_top_hp, "field 'mTopHPTextView'", TextView.class);
        target.mTopNicknameView = Utils.findRequiredViewAsType(view, R.id.tv_top_nickname, "field 'mTopNicknameView'", NicknameView.class);
        target.mTopAvatarView = Utils.findRequiredViewAsType(view, R.id.civ_top, "field 'mTopAvatarView'", CircleImageView.class);
        target.mTopBattleTextView = Utils.findRequiredViewAsType(view, R.id.tv_top_battle, "field 'mTopBattleTextView'", TextView.class);
        target.mTopDefendTextView = Utils.findRequiredViewAsType(view, R.id.tv_top_defend, "field 'mTopDefendTextView'", TextView.class);
        target.mTopScoutTextView = Utils.findRequiredViewAsType(view, R.id.tv_top_scout, "field 'mTopScoutTextView'", TextView.class);
        target.mTopBaseImageView = Utils.findRequiredViewAsType(view, R.id.iv_top_base, "field 'mTopBaseImageView'", ImageView.class);
        target.mBottomHPProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_bottom, "field 'mBottomHPProgressBar'", ProgressBar.class);
        target.mBottomHPTextView = Utils.findRequiredViewAsType(view, R.id.tv_bottom_hp, "field 'mBottomHPTextView'", TextView.class);
        target.mBottomNicknameView = Utils.findRequiredViewAsType(view, R.id.tv_bottom_nickname, "field 'mBottomNicknameView'", NicknameView.class);
        target.mBottomAvatarView = Utils.findRequiredViewAsType(view, R.id.civ_bottom, "field 'mBottomAvatarView'", CircleImageView.class);
        target.mBottomBattleTextView = Utils.findRequiredViewAsType(view, R.id.tv_bottom_battle, "field 'mBottomBattleTextView'", TextView.class);
        target.mBottomDefendTextView = Utils.findRequiredViewAsType(view, R.id.tv_bottom_defend, "field 'mBottomDefendTextView'", TextView.class);
        target.mBottomScoutTextView = Utils.findRequiredViewAsType(view, R.id.tv_bottom_scout, "field 'mBottomScoutTextView'", TextView.class);
        target.mBottomBaseImageView = Utils.findRequiredViewAsType(view, R.id.iv_bottom_base, "field 'mBottomBaseImageView'", ImageView.class);
        // FightActivity plays every animation segment through this view, so it must be set before
        // initViews adds its end listener.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(view, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mRoundTextView = Utils.findRequiredViewAsType(view, R.id.tv_round, "field 'mRoundTextView'", TextView.class);
        target.mTopInfoTextView = Utils.findRequiredViewAsType(view, R.id.tv_top_info, "field 'mTopInfoTextView'", TextView.class);
        target.mBottomInfoTextView = Utils.findRequiredViewAsType(view, R.id.tv_bottom_info, "field 'mBottomInfoTextView'", TextView.class);
        // A local shadows the field; it is copied into the field so unbind can reach the same
        // view.
        View view2;
        view2 = Utils.findRequiredView(view, R.id.btn_close, "method 'closeClick'");
        this.view2 = view2;
        // The debouncing listener ignores clicks that come in quick succession, so a fast double
        // tap does not call closeClick twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
        View view3;
        view3 = Utils.findRequiredView(view, R.id.btn_skip, "method 'skipClick'");
        this.view3 = view3;
        // Skip is debounced the same way, and showResultDialog also ignores calls once running is
        // false.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipClick();
            }
        });
    }

    @Override
    public void unbind() {
        FightActivity target = this.target;
        // this.target is cleared first, so a second unbind throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the activity's references to its views.
        target.mRootLayout = null;
        target.mMainLayout = null;
        target.mTopHPProgressBar = null;
        target.mTopHPTextView = null;
        target.mTopNicknameView = null;
        target.mTopAvatarView = null;
        target.mTopBattleTextView = null;
        target.mTopDefendTextView = null;
        target.mTopScoutTextView = null;
        target.mTopBaseImageView = null;
        target.mBottomHPProgressBar = null;
        target.mBottomHPTextView = null;
        target.mBottomNicknameView = null;
        target.mBottomAvatarView = null;
        target.mBottomBattleTextView = null;
        target.mBottomDefendTextView = null;
        target.mBottomScoutTextView = null;
        target.mBottomBaseImageView = null;
        target.mLottieAnimationView = null;
        target.mRoundTextView = null;
        target.mTopInfoTextView = null;
        target.mBottomInfoTextView = null;
        // Listeners are removed along with the fields, so a late click can no longer call into the
        // activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
