/*
 * Connects RecruitMercenaryActivity to its layout. The constructor looks up each view the activity
 * uses by id and writes it straight into the activity's fields. It then gives seven buttons
 * debouncing click listeners, each calling one of the activity's click methods. unbind undoes this
 * by nulling the fields and removing the listeners, and it may be called only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.LegendRecruitView;

public class RecruitMercenaryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private RecruitMercenaryActivity target;

    /**
     * Button references are kept only so that unbind can detach their listeners.
     */
    private View eventEnergyButton;

    private View eventGem1Button;

    private View eventGem2Button;

    private View energyButton;

    private View gem1Button;

    private View gem2Button;

    private View closeButton;

    /**
     * Every lookup in source is required. A missing id, or a view of the wrong type for a field,
     * stops binding with an exception whose message includes the quoted field or method text.
     */
    public RecruitMercenaryActivity_ViewBinding(final RecruitMercenaryActivity target, View source) {
        this.target = target;

        // Reused for each button so that it can be stored in its field and given a listener.
        View view;
        target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.cl1, "field 'mLayout1'", ConstraintLayout.class);
        target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.cl2, "field 'mLayout2'", ConstraintLayout.class);
        target.mTimeTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_event_time1, "field 'mTimeTextView1'", TextView.class);
        target.mTimeTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_event_time2, "field 'mTimeTextView2'", TextView.class);
        target.mEnergyTextView = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'mEnergyTextView'", TextView.class);
        target.mNextSTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_event_next_s, "field 'mNextSTextView1'", TextView.class);
        target.mNextSTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_next_s, "field 'mNextSTextView2'", TextView.class);
        target.mEventEnergyCostTextView = Utils.findRequiredViewAsType(source, R.id.tv_event_energy_cost, "field 'mEventEnergyCostTextView'", TextView.class);
        target.mEnergyCostTextView = Utils.findRequiredViewAsType(source, R.id.tv_energy_cost, "field 'mEnergyCostTextView'", TextView.class);
        target.mEventGemCostTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_event_gem_cost1, "field 'mEventGemCostTextView1'", TextView.class);
        target.mEventGemCostTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_event_gem_cost2, "field 'mEventGemCostTextView2'", TextView.class);
        target.mGemCostTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_gem_cost1, "field 'mGemCostTextView1'", TextView.class);
        target.mGemCostTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_gem_cost2, "field 'mGemCostTextView2'", TextView.class);
        target.mEnergyTicketTextView = Utils.findRequiredViewAsType(source, R.id.tv_energy_ticket, "field 'mEnergyTicketTextView'", TextView.class);
        target.mGemTicketTextView = Utils.findRequiredViewAsType(source, R.id.tv_gem_ticket, "field 'mGemTicketTextView'", TextView.class);
        // These fill the fields that loadRecruitInfo puts into its legend list in order 1 to 5.
        target.mLegendRecruitView1 = Utils.findRequiredViewAsType(source, R.id.cl_lg1, "field 'mLegendRecruitView1'", LegendRecruitView.class);
        target.mLegendRecruitView2 = Utils.findRequiredViewAsType(source, R.id.cl_lg2, "field 'mLegendRecruitView2'", LegendRecruitView.class);
        target.mLegendRecruitView3 = Utils.findRequiredViewAsType(source, R.id.cl_lg3, "field 'mLegendRecruitView3'", LegendRecruitView.class);
        target.mLegendRecruitView4 = Utils.findRequiredViewAsType(source, R.id.cl_lg4, "field 'mLegendRecruitView4'", LegendRecruitView.class);
        target.mLegendRecruitView5 = Utils.findRequiredViewAsType(source, R.id.cl_lg5, "field 'mLegendRecruitView5'", LegendRecruitView.class);
        target.mLegendLayout = Utils.findRequiredViewAsType(source, R.id.cl_legend, "field 'mLegendLayout'", ConstraintLayout.class);

        // The quoted text only names the target method in the error message if the button is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_event_energy, "method 'eventEnergyRecruitClick'");
        eventEnergyButton = view;
        // DebouncingOnClickListener drops any click, on this or another such button, that arrives
        // before the previous one is re-enabled on a later main-thread post. A fast double tap
        // therefore does not queue two recruit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventEnergyRecruitClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_event_gem1, "method 'eventGemRecruitClick1'");
        eventGem1Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventGemRecruitClick1();
            }
        });

        // Both gem2 buttons lead to the ten-recruit path through recruitTen.
        view = Utils.findRequiredView(source, R.id.btn_event_gem2, "method 'eventGemRecruitClick2'");
        eventGem2Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventGemRecruitClick2();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_energy, "method 'energyRecruitClick'");
        energyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.energyRecruitClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_gem1, "method 'gemRecruitClick1'");
        gem1Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gemRecruitClick1();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_gem2, "method 'gemRecruitClick2'");
        gem2Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gemRecruitClick2();
            }
        });

        // The close button goes through the same debounce as the recruit buttons.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        RecruitMercenaryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so even if a later step throws, a repeat call
        // still fails straight away.
        this.target = null;

        // After this the activity holds no views, and any of its methods that touch them would
        // throw NullPointerException.
        target.mLayout1 = null;
        target.mLayout2 = null;
        target.mTimeTextView1 = null;
        target.mTimeTextView2 = null;
        target.mEnergyTextView = null;
        target.mNextSTextView1 = null;
        target.mNextSTextView2 = null;
        target.mEventEnergyCostTextView = null;
        target.mEnergyCostTextView = null;
        target.mEventGemCostTextView1 = null;
        target.mEventGemCostTextView2 = null;
        target.mGemCostTextView1 = null;
        target.mGemCostTextView2 = null;
        target.mEnergyTicketTextView = null;
        target.mGemTicketTextView = null;
        target.mLegendRecruitView1 = null;
        target.mLegendRecruitView2 = null;
        target.mLegendRecruitView3 = null;
        target.mLegendRecruitView4 = null;
        target.mLegendRecruitView5 = null;
        target.mLegendLayout = null;

        // Listeners are removed so the buttons no longer reference this binding or, through it,
        // the activity.
        eventEnergyButton.setOnClickListener(null);
        eventEnergyButton = null;
        eventGem1Button.setOnClickListener(null);
        eventGem1Button = null;
        eventGem2Button.setOnClickListener(null);
        eventGem2Button = null;
        energyButton.setOnClickListener(null);
        energyButton = null;
        gem1Button.setOnClickListener(null);
        gem1Button = null;
        gem2Button.setOnClickListener(null);
        gem2Button = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
