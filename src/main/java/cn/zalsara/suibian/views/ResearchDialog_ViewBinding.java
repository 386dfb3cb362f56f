/*
 * Connects the views of a ResearchDialog layout to its fields and routes its confirm and cancel
 * buttons to onConfirmClick and onCancelClick. Every lookup is required, so a layout missing any
 * of these ids fails when binding runs rather than later. unbind detaches both click listeners.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class ResearchDialog_ViewBinding implements Unbinder {
    private View confirmView;
    private View cancelView;

    public ResearchDialog_ViewBinding(final ResearchDialog target, View view) {
        target.mIconImageView = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'mContentTextView'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
        target.mRequireLayout = Utils.findRequiredViewAsType(view, R.id.ll, "field 'mRequireLayout'", LinearLayout.class);
        // A single lookup serves both the mButton field and the confirm click handler.
        View view2 = Utils.findRequiredView(view, R.id.btn_confirm, "field 'mButton' and method 'onConfirmClick'");
        target.mButton = Utils.castView(view2, R.id.btn_confirm, "field 'mButton'", StateButton.class);
        this.confirmView = view2;
        // DebouncingOnClickListener drops a click that closely follows another, which limits
        // double taps that would queue two research requests.
        view2.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View v) {
               target.onConfirmClick();
           }
        });
        View view3 = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onCancelClick'");
        this.cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the click listeners and this binding's own references are cleared; the target's
        // view fields still point at the views.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
