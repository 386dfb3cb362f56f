/*
 * Connects MainBaseFragment to its inflated layout. The constructor finds each bound view under
 * source by id, writes it into the fragment's package-private fields, and wires eleven clickable
 * views to the fragment's handler methods. Each lookup is required, so a missing id or a view of
 * the wrong class stops binding with an exception that carries the quoted description. References
 * to the clickable views stay in this object so that unbind can detach their listeners later.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.iwgang.countdownview.CountdownView;

public class MainBaseFragment_ViewBinding implements Unbinder {
    /**
     * Clears the click listener on each of the eleven stored views so that later taps no longer
     * call into the fragment.
     */
    @Override
    public void unbind() {
        button2View.setOnClickListener(null);
        button3View.setOnClickListener(null);
        button4View.setOnClickListener(null);
        button5View.setOnClickListener(null);
        buildButtonView.setOnClickListener(null);
        portalButtonView.setOnClickListener(null);
        button0View.setOnClickListener(null);
        button1View.setOnClickListener(null);
        battleLogButtonView.setOnClickListener(null);
        honorShopButtonView.setOnClickListener(null);
        baseButtonView.setOnClickListener(null);
    }

    /**
     * Kept only for unbind. btn0, btn1, btn_battle_log, btn_honor_shop and btn_base have no field
     * in the fragment, so these are their only references here.
     */
    private View button2View;
    private View button3View;
    private View button4View;
    private View button5View;
    private View buildButtonView;
    private View portalButtonView;
    private View button0View;
    private View button1View;
    private View battleLogButtonView;
    private View honorShopButtonView;
    private View baseButtonView;

    /**
     * target is final so that the anonymous listeners can call its handlers. source is the root
     * inflated in onCreateView, and every lookup searches under it.
     */
    public MainBaseFragment_ViewBinding(final MainBaseFragment target, View source) {
        View view;

        // Utils.c looks up a view by its id and casts it to the given class. The quoted string names
        // the field or method that needs it.
        target.mFrameLayout0 = Utils.findRequiredViewAsType(source, R.id.fl0, "field 'mFrameLayout0'", FrameLayout.class);
        target.mFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'mFrameLayout1'", FrameLayout.class);
        target.mFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'mFrameLayout2'", FrameLayout.class);
        target.mFrameLayout3 = Utils.findRequiredViewAsType(source, R.id.fl3, "field 'mFrameLayout3'", FrameLayout.class);
        target.mFrameLayout4 = Utils.findRequiredViewAsType(source, R.id.fl4, "field 'mFrameLayout4'", FrameLayout.class);
        target.mFrameLayout5 = Utils.findRequiredViewAsType(source, R.id.fl5, "field 'mFrameLayout5'", FrameLayout.class);
        // Views that carry both a field and a click handler are fetched once with Utils.b and then
        // cast with Utils.a. That keeps the field and the listener on the same view instance.
        view = Utils.findRequiredView(source, R.id.btn2, "field 'mButton2' and method 'onClickResearch'");
        target.mButton2 = Utils.castView(view, R.id.btn2, "field 'mButton2'", StateButton.class);
        button2View = view;
        // DebouncingOnClickListener passes a tap on to doClick, then drops further taps until it
        // re-enables itself on the main thread, so a fast double tap does not reach
        // onClickResearch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickResearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn3, "field 'mButton3' and method 'onClickScout'");
        target.mButton3 = Utils.castView(view, R.id.btn3, "field 'mButton3'", StateButton.class);
        button3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickScout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn4, "field 'mButton4' and method 'onClickDefend'");
        target.mButton4 = Utils.castView(view, R.id.btn4, "field 'mButton4'", StateButton.class);
        button4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDefend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn5, "field 'mButton5' and method 'onClickBattle'");
        target.mButton5 = Utils.castView(view, R.id.btn5, "field 'mButton5'", StateButton.class);
        button5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBattle();
            }
        });
        // Badge, level frame and level text views have no click handler, so each is found and cast
        // in one call.
        target.mNewsImageView0 = Utils.findRequiredViewAsType(source, R.id.iv_news0, "field 'mNewsImageView0'", ImageView.class);
        target.mNewsImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_news1, "field 'mNewsImageView1'", ImageView.class);
        target.mNewsImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_news2, "field 'mNewsImageView2'", ImageView.class);
        target.mNewsImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_news3, "field 'mNewsImageView3'", ImageView.class);
        target.mNewsImageView4 = Utils.findRequiredViewAsType(source, R.id.iv_news4, "field 'mNewsImageView4'", ImageView.class);
        target.mNewsImageView5 = Utils.findRequiredViewAsType(source, R.id.iv_news5, "field 'mNewsImageView5'", ImageView.class);
        target.mLevelFrameImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_level_frame2, "field 'mLevelFrameImageView2'", ImageView.class);
        target.mLevelFrameImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_level_frame3, "field 'mLevelFrameImageView3'", ImageView.class);
        target.mLevelFrameImageView4 = Utils.findRequiredViewAsType(source, R.id.iv_level_frame4, "field 'mLevelFrameImageView4'", ImageView.class);
        target.mLevelFrameImageView5 = Utils.findRequiredViewAsType(source, R.id.iv_level_frame5, "field 'mLevelFrameImageView5'", ImageView.class);
        target.mLevelTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_level1, "field 'mLevelTextView1'", TextView.class);
        target.mLevelTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_level2, "field 'mLevelTextView2'", TextView.class);
        target.mLevelTextView3 = Utils.findRequiredViewAsType(source, R.id.tv_level3, "field 'mLevelTextView3'", TextView.class);
        target.mLevelTextView4 = Utils.findRequiredViewAsType(source, R.id.tv_level4, "field 'mLevelTextView4'", TextView.class);
        target.mLevelTextView5 = Utils.findRequiredViewAsType(source, R.id.tv_level5, "field 'mLevelTextView5'", TextView.class);
        // btn_build pairs a StateButton field with onClickBuild, whose level, gold and confirm
        // checks run only after the debounced tap.
        view = Utils.findRequiredView(source, R.id.btn_build, "field 'mBuildButton' and method 'onClickBuild'");
        target.mBuildButton = Utils.castView(view, R.id.btn_build, "field 'mBuildButton'", StateButton.class);
        buildButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuild();
            }
        });
        target.mBaseImageView = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'mBaseImageView'", ImageView.class);
        target.mShieldImageView = Utils.findRequiredViewAsType(source, R.id.iv_base_shield, "field 'mShieldImageView'", ImageView.class);
        target.mProtectFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_protect, "field 'mProtectFrameLayout'", FrameLayout.class);
        target.mProtectTimeView = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'mProtectTimeView'", CountdownView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mTopLayout'", ConstraintLayout.class);
        target.mCPTextView = Utils.findRequiredViewAsType(source, R.id.tv_cp, "field 'mCPTextView'", TextView.class);
        target.mLogNewsImageView = Utils.findRequiredViewAsType(source, R.id.iv_log_news, "field 'mLogNewsImageView'", ImageView.class);
        // Cast to a plain Button to match mPortalButton's type. While refreshBaseViews keeps it
        // disabled, taps do not reach onClickPortal.
        view = Utils.findRequiredView(source, R.id.btn_portal, "field 'mPortalButton' and method 'onClickPortal'");
        target.mPortalButton = Utils.castView(view, R.id.btn_portal, "field 'mPortalButton'", Button.class);
        portalButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPortal();
            }
        });
        // From here on each view has a handler but no fragment field, so it is found without a
        // cast and held only in this object for unbind.
        view = Utils.findRequiredView(source, R.id.btn0, "method 'onClickMercenary'");
        button0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMercenary();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn1, "method 'onClickExplore'");
        button1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExplore();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_battle_log, "method 'onClickBattleLog'");
        battleLogButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBattleLog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_honor_shop, "method 'onClickHonorShop'");
        honorShopButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHonorShop();
            }
        });
        // onBaseClick ignores taps until the camp has loaded and a base exists, so this listener
        // is active from binding but does nothing before then.
        view = Utils.findRequiredView(source, R.id.btn_base, "method 'onBaseClick'");
        baseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBaseClick();
            }
        });
    }
}
