/*
 * Generated ButterKnife binding for MercenarySendDialog: the constructor finds the recycler view
 * and cancel button in the inflated view, and unbind detaches the cancel click listener.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class MercenarySendDialog_ViewBinding implements Unbinder {

    private View cancelView;

    public MercenarySendDialog_ViewBinding(final MercenarySendDialog target, View source) {
        // Each lookup throws if the id is missing from the layout, naming the quoted field or
        // method in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mercenary, "field 'mRecyclerView'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        // The debouncing listener drops further clicks until its re-enable step has run on the
        // main thread.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
