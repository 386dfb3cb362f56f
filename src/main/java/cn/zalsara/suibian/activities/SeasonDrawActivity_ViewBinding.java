/*
 * Binds SeasonDrawActivity's view fields and attaches the click handlers for the draw, reset, FAQ
 * and close buttons. Each button with a handler is kept in its own field so unbind can remove its
 * listener. Two views are both a field and a click target: the multi-draw button and the reset
 * button.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class SeasonDrawActivity_ViewBinding implements Unbinder {
    private SeasonDrawActivity target;

    /**
     * These references are kept only so unbind can detach the click listeners.
     */
    private View draw2View;
    private View resetView;
    private View draw1View;
    private View faqView;
    private View closeView;

    public SeasonDrawActivity_ViewBinding(SeasonDrawActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mTicketTextView = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTicketTextView'", TextView.class);
        target.mMultiDrawTicketLabel = Utils.findRequiredViewAsType(source, R.id.tv_draw2, "field 'mMultiDrawTicketLabel'", TextView.class);
        // Utils.b finds the view without casting, and Utils.a then casts that same view for the field.
        // This lets one view serve as both the field and the click target.
        view = Utils.findRequiredView(source, R.id.btn_draw2, "field 'mMultiDrawButton' and method 'draw2Click'");
        target.mMultiDrawButton = Utils.castView(view, R.id.btn_draw2, "field 'mMultiDrawButton'", StateButton.class);
        draw2View = view;
        // Clicks go through ButterKnife's debouncing listener, which ignores a second click that
        // arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.draw2Click();
            }
        });
        target.mDrawView = Utils.findRequiredViewAsType(source, R.id.cl_draw, "field 'mDrawView'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mResetButton' and method 'resetClick'");
        target.mResetButton = Utils.castView(view, R.id.btn_reset, "field 'mResetButton'", StateButton.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetClick();
            }
        });
        // The single-draw button has a click handler but no field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_draw1, "method 'draw1Click'");
        draw1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.draw1Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'faqClick'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.faqClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    /**
     * Can run only once, since a second call throws. It nulls the activity's fields, detaches
     * every click listener it attached, and drops the stored views.
     */
    @Override
    public void unbind() {
        SeasonDrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTicketTextView = null;
        target.mMultiDrawTicketLabel = null;
        target.mMultiDrawButton = null;
        target.mDrawView = null;
        target.mResetButton = null;

        draw2View.setOnClickListener(null);
        draw2View = null;
        resetView.setOnClickListener(null);
        resetView = null;
        draw1View.setOnClickListener(null);
        draw1View = null;
        faqView.setOnClickListener(null);
        faqView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
