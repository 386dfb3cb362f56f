/*
 * Binds the ranking list view and sends close-button clicks, debounced, to closeClick; unbind
 * reverses both.
 */
package cn.zalsara.suibian.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SeasonRank100Activity_ViewBinding implements Unbinder {
    private SeasonRank100Activity target;

    private View closeView;

    public SeasonRank100Activity_ViewBinding(SeasonRank100Activity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRecyclerView'", RecyclerView.class);
        // The close button is only a click target, not a field.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    /**
     * Can run only once, since a second call throws. It clears the field and detaches the close
     * listener.
     */
    @Override
    public void unbind() {
        SeasonRank100Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
