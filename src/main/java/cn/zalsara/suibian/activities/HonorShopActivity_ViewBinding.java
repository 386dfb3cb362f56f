/*
 * Connects HonorShopActivity to its inflated layout: it finds the list and honor label by id and
 * stores them in the activity's fields, and it routes close-button clicks to closeClick. unbind
 * clears those fields and detaches the click listener.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class HonorShopActivity_ViewBinding implements Unbinder {
    private HonorShopActivity target;

    private View closeView;

    public HonorShopActivity_ViewBinding(final HonorShopActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mHonorTextView = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'mHonorTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        closeView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        HonorShopActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mHonorTextView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
