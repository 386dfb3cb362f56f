/*
 * Binds the recycler field of a SelectItemDialog and routes its cancel button to cancelClick
 * through a debounced listener, which unbind detaches. Both lookups are required, so a missing id
 * fails when binding runs.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SelectItemDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
        // Only the listener is cleared; the view reference stays.
        cancelView.setOnClickListener(null);
    }

    private View cancelView;

    public SelectItemDialog_ViewBinding(final SelectItemDialog target, View view) {
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_cancel, "method 'cancelClick'");
        this.cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelClick();
            }
        });
    }
}
