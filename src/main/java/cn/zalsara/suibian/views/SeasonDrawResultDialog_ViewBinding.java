/*
 * Binds the recycler field of a SeasonDrawResultDialog and routes its OK button to okClick through
 * a debounced listener, which unbind removes again. Both lookups are required, so a missing id
 * fails when binding runs.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SeasonDrawResultDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
        // Clears the listener but keeps the button reference.
        button.setOnClickListener(null);
    }

    private View button;

    public SeasonDrawResultDialog_ViewBinding(final SeasonDrawResultDialog target, View view) {
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_ok, "method 'okClick'");
        this.button = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick();
            }
        });
    }
}
