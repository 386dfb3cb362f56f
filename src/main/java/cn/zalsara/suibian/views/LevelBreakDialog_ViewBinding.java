/*
 * Binds LevelBreakDialog's cost label and routes debounced clicks on the confirm and cancel
 * buttons to its handlers. The lookups throw if a required view is missing from the layout.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;

public class LevelBreakDialog_ViewBinding implements Unbinder {
    private View confirmView;
    private View cancelView;

    public LevelBreakDialog_ViewBinding(final LevelBreakDialog target, View source) {

        target.mCostTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mCostTextView'", TextView.class);
        // Unlike the cost label, the confirm button is not stored on the target. It is only kept
        // here, along with the cancel view.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
        confirmView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    /**
     * Leaves the click listeners and the target's cost field in place.
     */
    @Override
    public void unbind() {
    }
}
