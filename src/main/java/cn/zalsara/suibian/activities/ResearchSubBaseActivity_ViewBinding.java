/*
 * Binds the view fields and click handlers of a ResearchSubBaseActivity to views found under one
 * root view, and undoes that binding on request. The constructor looks up every view by resource
 * id through ButterKnife's Utils, assigns it to a field of the activity, and attaches a debounced
 * click listener to eleven of those views. It also keeps those eleven views in its own fields so
 * that unbind can detach their listeners later. The only shared state is the target reference,
 * which unbind clears, so the binding can be undone once and a second unbind throws.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Implements ButterKnife's Unbinder. Its lifetime runs from the constructor, which fills the
 * activity's fields, to unbind, which empties them.
 */
public class ResearchSubBaseActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value means the bindings are already cleared,
     * and unbind checks for that.
     */
    private ResearchSubBaseActivity target;

    /**
     * These views are stored here only so that unbind can remove their click listeners. Views
     * without a handler, such as cl2, are assigned to the activity and never kept in this class.
     */
    private View layout1View;
    private View researchLayout1View;
    private View researchLayout2View;
    private View researchLayout3View;
    private View barButton;
    private View oreSwitchButton;
    private View crystalSwitchButton;
    private View combineButton;
    private View researchButton;
    private View closeButton;
    private View faqButton;

    /**
     * The source is the root view under which every id must exist. If a view is missing,
     * findRequiredView throws and the description string names the field or method. If a view has
     * the wrong class, castView or findRequiredViewAsType throws in the same way. Either failure
     * stops the binding partway through.
     */
    public ResearchSubBaseActivity_ViewBinding(final ResearchSubBaseActivity target, View source) {
        this.target = target;

        // A single local is reused for each view that needs both a field assignment and a
        // listener. The found view is held here, then cast into the activity's field and stored
        // for unbind.
        View view;
        target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
        target.mMemberCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mMemberCountTextView'", TextView.class);
        // The description names both the field and the handler, so a lookup failure points at both
        // uses of cl1.
        view = Utils.findRequiredView(source, R.id.cl1, "field 'mLayout1' and method 'onOreClick'");
        target.mLayout1 = Utils.castView(view, R.id.cl1, "field 'mLayout1'", ConstraintLayout.class);
        layout1View = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // debounced listener is still being handled. Two of these views tapped at once therefore
        // fire only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOreClick();
            }
        });
        target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.cl2, "field 'mLayout2'", ConstraintLayout.class);
        target.mMineCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_mine_count, "field 'mMineCountTextView'", TextView.class);
        target.mOreAnimationView = Utils.findRequiredViewAsType(source, R.id.av_ore, "field 'mOreAnimationView'", LottieAnimationView.class);
        target.mRedOreProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_ore_red, "field 'mRedOreProgressBar'", ProgressBar.class);
        target.mYellowOreProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_ore_yellow, "field 'mYellowOreProgressBar'", ProgressBar.class);
        target.mBlueOreProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_ore_blue, "field 'mBlueOreProgressBar'", ProgressBar.class);
        target.mRedOreTextView = Utils.findRequiredViewAsType(source, R.id.tv_ore_red, "field 'mRedOreTextView'", TextView.class);
        target.mYellowOreTextView = Utils.findRequiredViewAsType(source, R.id.tv_ore_yellow, "field 'mYellowOreTextView'", TextView.class);
        target.mBlueOreTextView = Utils.findRequiredViewAsType(source, R.id.tv_ore_blue, "field 'mBlueOreTextView'", TextView.class);
        target.mRefineCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_refine_count, "field 'mRefineCountTextView'", TextView.class);
        target.mRefineAnimationView = Utils.findRequiredViewAsType(source, R.id.av_refine, "field 'mRefineAnimationView'", LottieAnimationView.class);
        target.mRedCrystalImageView = Utils.findRequiredViewAsType(source, R.id.iv_red_crystal, "field 'mRedCrystalImageView'", ImageView.class);
        target.mYellowCrystalImageView = Utils.findRequiredViewAsType(source, R.id.iv_yellow_crystal, "field 'mYellowCrystalImageView'", ImageView.class);
        target.mBlueCrystalImageView = Utils.findRequiredViewAsType(source, R.id.iv_blue_crystal, "field 'mBlueCrystalImageView'", ImageView.class);
        target.mRedCrystalProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_crystal_red, "field 'mRedCrystalProgressBar'", ProgressBar.class);
        target.mYellowCrystalProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_crystal_yellow, "field 'mYellowCrystalProgressBar'", ProgressBar.class);
        target.mBlueCrystalProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_crystal_blue, "field 'mBlueCrystalProgressBar'", ProgressBar.class);
        target.mRedCrystalTextView = Utils.findRequiredViewAsType(source, R.id.tv_crystal_red, "field 'mRedCrystalTextView'", TextView.class);
        target.mYellowCrystalTextView = Utils.findRequiredViewAsType(source, R.id.tv_crystal_yellow, "field 'mYellowCrystalTextView'", TextView.class);
        target.mBlueCrystalTextView = Utils.findRequiredViewAsType(source, R.id.tv_crystal_blue, "field 'mBlueCrystalTextView'", TextView.class);
        target.mSpeedRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_speed, "field 'mSpeedRatingBar'", RatingBar.class);
        // All three research layouts route to the same onResearchClick. Each listener passes the
        // clicked view, so the activity can tell from v which of cl_research1, cl_research2 or
        // cl_research3 was tapped.
        view = Utils.findRequiredView(source, R.id.cl_research1, "field 'mResearchLayout1' and method 'onResearchClick'");
        target.mResearchLayout1 = Utils.castView(view, R.id.cl_research1, "field 'mResearchLayout1'", ConstraintLayout.class);
        researchLayout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, this one forwards the view, because one method serves
                // three layouts.
                target.onResearchClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_research2, "field 'mResearchLayout2' and method 'onResearchClick'");
        target.mResearchLayout2 = Utils.castView(view, R.id.cl_research2, "field 'mResearchLayout2'", ConstraintLayout.class);
        researchLayout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResearchClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_research3, "field 'mResearchLayout3' and method 'onResearchClick'");
        target.mResearchLayout3 = Utils.castView(view, R.id.cl_research3, "field 'mResearchLayout3'", ConstraintLayout.class);
        researchLayout3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResearchClick(v);
            }
        });
        // Each research slot from 1 to 3 has a matching image, progress bar, research text, reduce
        // text and add icon. The activity receives them as three parallel sets of fields.
        target.mResearchImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_research1, "field 'mResearchImageView1'", ImageView.class);
        target.mResearchImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_research2, "field 'mResearchImageView2'", ImageView.class);
        target.mResearchImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_research3, "field 'mResearchImageView3'", ImageView.class);
        target.mResearchProgressBar1 = Utils.findRequiredViewAsType(source, R.id.pb_research1, "field 'mResearchProgressBar1'", ProgressBar.class);
        target.mResearchProgressBar2 = Utils.findRequiredViewAsType(source, R.id.pb_research2, "field 'mResearchProgressBar2'", ProgressBar.class);
        target.mResearchProgressBar3 = Utils.findRequiredViewAsType(source, R.id.pb_research3, "field 'mResearchProgressBar3'", ProgressBar.class);
        target.mResearchTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_research1, "field 'mResearchTextView1'", TextView.class);
        target.mResearchTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_research2, "field 'mResearchTextView2'", TextView.class);
        target.mResearchTextView3 = Utils.findRequiredViewAsType(source, R.id.tv_research3, "field 'mResearchTextView3'", TextView.class);
        target.mReduceTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_reduce1, "field 'mReduceTextView1'", TextView.class);
        target.mReduceTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_reduce2, "field 'mReduceTextView2'", TextView.class);
        target.mReduceTextView3 = Utils.findRequiredViewAsType(source, R.id.tv_reduce3, "field 'mReduceTextView3'", TextView.class);
        target.mAddImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_research_add1, "field 'mAddImageView1'", ImageView.class);
        target.mAddImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_research_add2, "field 'mAddImageView2'", ImageView.class);
        target.mAddImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_research_add3, "field 'mAddImageView3'", ImageView.class);
        // This button and the six after it bind only a click handler. No activity field receives
        // them, so their only reference in this class is the private field set here.
        view = Utils.findRequiredView(source, R.id.btn_bar, "method 'onBarClick'");
        barButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBarClick();
            }
        });
        // The resource id is spelled btn_swith_ore. It must match the layout id exactly as
        // written, or the lookup fails.
        view = Utils.findRequiredView(source, R.id.btn_swith_ore, "method 'onOreSwitchClick'");
        oreSwitchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOreSwitchClick();
            }
        });
        // The handler is onCrystalClick, although the field and the id describe a crystal switch.
        // The description string names the handler, so an error message shows onCrystalClick.
        view = Utils.findRequiredView(source, R.id.btn_swith_crystal, "method 'onCrystalClick'");
        crystalSwitchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCrystalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_combine, "method 'onCombineClick'");
        combineButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCombineClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_research, "method 'onTechTreeClick'");
        researchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTechTreeClick();
            }
        });
        // The close and FAQ buttons go through the same debouncing as the rest. A close tap cannot
        // fire twice in one burst.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'faqClick'");
        faqButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faqClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so that the field can be cleared before the
        // activity's fields are nulled through the local.
        ResearchSubBaseActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        // Callers must therefore unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the rest of the work means that a later call sees the bindings
        // as cleared, even if something below fails.
        this.target = null;

        // Every field the constructor assigned is reset to null. Code in the activity that reads
        // these fields after unbind gets null instead of a view.
        target.mLevelTextView = null;
        target.mMemberCountTextView = null;
        target.mLayout1 = null;
        target.mLayout2 = null;
        target.mMineCountTextView = null;
        target.mOreAnimationView = null;
        target.mRedOreProgressBar = null;
        target.mYellowOreProgressBar = null;
        target.mBlueOreProgressBar = null;
        target.mRedOreTextView = null;
        target.mYellowOreTextView = null;
        target.mBlueOreTextView = null;
        target.mRefineCountTextView = null;
        target.mRefineAnimationView = null;
        target.mRedCrystalImageView = null;
        target.mYellowCrystalImageView = null;
        target.mBlueCrystalImageView = null;
        target.mRedCrystalProgressBar = null;
        target.mYellowCrystalProgressBar = null;
        target.mBlueCrystalProgressBar = null;
        target.mRedCrystalTextView = null;
        target.mYellowCrystalTextView = null;
        target.mBlueCrystalTextView = null;
        target.mSpeedRatingBar = null;
        target.mResearchLayout1 = null;
        target.mResearchLayout2 = null;
        target.mResearchLayout3 = null;
        target.mResearchImageView1 = null;
        target.mResearchImageView2 = null;
        target.mResearchImageView3 = null;
        target.mResearchProgressBar1 = null;
        target.mResearchProgressBar2 = null;
        target.mResearchProgressBar3 = null;
        target.mResearchTextView1 = null;
        target.mResearchTextView2 = null;
        target.mResearchTextView3 = null;
        target.mReduceTextView1 = null;
        target.mReduceTextView2 = null;
        target.mReduceTextView3 = null;
        target.mAddImageView1 = null;
        target.mAddImageView2 = null;
        target.mAddImageView3 = null;

        // Each anonymous listener captures the target activity. Setting the listener to null cuts
        // the link from the view back to the activity, and nulling the field drops this binding's
        // own hold on the view.
        layout1View.setOnClickListener(null);
        layout1View = null;
        // The three research layouts are handled alike, because each one received its own listener
        // instance in the constructor.
        researchLayout1View.setOnClickListener(null);
        researchLayout1View = null;
        researchLayout2View.setOnClickListener(null);
        researchLayout2View = null;
        researchLayout3View.setOnClickListener(null);
        researchLayout3View = null;
        // The buttons that had no activity field are cleaned up only here. Their listeners are
        // removed in the same way as those of the layouts above.
        barButton.setOnClickListener(null);
        barButton = null;
        oreSwitchButton.setOnClickListener(null);
        oreSwitchButton = null;
        crystalSwitchButton.setOnClickListener(null);
        crystalSwitchButton = null;
        combineButton.setOnClickListener(null);
        combineButton = null;
        researchButton.setOnClickListener(null);
        researchButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        // This is the last of the eleven listener views. Once it is cleared, the binding holds no
        // reference to any view or to the activity.
        faqButton.setOnClickListener(null);
        faqButton = null;
    }
}
