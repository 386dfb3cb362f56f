/*
 * Generated ButterKnife binding for PortalHistroyDialog: the constructor fills the list and title
 * fields and sends cancel clicks to cancelClick through a debouncing listener; unbind only
 * detaches that listener and drops the cancel view.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class PortalHistroyDialog_ViewBinding implements Unbinder {

    private View cancelView;

    public PortalHistroyDialog_ViewBinding(final PortalHistroyDialog target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        // The description names the bound method and appears in the exception thrown when
        // btn_cancel is missing from the layout.
        cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
