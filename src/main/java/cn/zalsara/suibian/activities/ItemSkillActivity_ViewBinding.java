/*
 * Connects ItemSkillActivity to its inflated layout: it looks up the list and point label by id
 * and stores them in the activity, then routes the buy, reset, FAQ and close buttons to the
 * matching activity methods. unbind clears the fields and detaches all four listeners.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ItemSkillActivity_ViewBinding implements Unbinder {
    private ItemSkillActivity target;

    /**
     * Each button is held so unbind can remove its listener.
     */
    private View buyView;
    private View resetView;
    private View faqView;
    private View closeView;

    public ItemSkillActivity_ViewBinding(final ItemSkillActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mPointTextView = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mPointTextView'", TextView.class);
        // findRequiredView fails when the layout lacks this id; the string names the bound method
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
        buyView = view;
        // Debouncing drops rapid repeat taps, so one tap leads to at most one purchase prompt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onResetClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onFaqClick'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFaqClick();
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

    @Override
    public void unbind() {
        ItemSkillActivity target = this.target;
        // Clearing target first makes a repeat unbind throw rather than act on released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPointTextView = null;

        // Removing the listeners stops a late click from reaching an activity whose fields are
        // already null.
        buyView.setOnClickListener(null);
        buyView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
