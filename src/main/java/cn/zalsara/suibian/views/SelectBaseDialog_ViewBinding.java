/*
 * Attaches debounced click listeners to the three base areas of a SelectBaseDialog layout, each
 * calling the matching click method, and keeps the views so unbind can detach them. No fields of
 * the dialog are assigned, since the views are looked up only for their clicks. A missing id makes
 * binding fail.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SelectBaseDialog_ViewBinding implements Unbinder {
    private View base1View;
    private View base2View;
    private View base3View;

    public SelectBaseDialog_ViewBinding(final SelectBaseDialog target, View view) {
        // The three areas follow one pattern: look up the view, keep it, and attach a listener
        // that calls one handler.
        View view2 = Utils.findRequiredView(view, R.id.cl1, "method 'base1Click'");
        this.base1View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.base1Click();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.cl2, "method 'base2Click'");
        this.base2View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.base2Click();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.cl3, "method 'base3Click'");
        this.base3View = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.base3Click();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears each listener and drops the stored view, so the binding no longer holds on to the
        // layout.
        base1View.setOnClickListener(null);
        base1View = null;
        base2View.setOnClickListener(null);
        base2View = null;
        base3View.setOnClickListener(null);
        base3View = null;
    }
}
