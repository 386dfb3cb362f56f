/*
 * Generated ButterKnife binding for OneKeyAttackDialog: it finds the result list and routes OK
 * button clicks to okClick through a debouncing listener; unbind removes that listener.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class OneKeyAttackDialog_ViewBinding implements Unbinder {

    private View okView;

    public OneKeyAttackDialog_ViewBinding(final OneKeyAttackDialog target, View source) {
        // Throws if R.id.rv is absent from the layout, quoting the field name in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        okView = Utils.findRequiredView(source, R.id.btn_ok, "method 'okClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okClick();
            }
        });
    }

    @Override
    public void unbind() {
        okView.setOnClickListener(null);
        okView = null;
    }
}
