/*
 * Binds FightLogsPageFragment's RecyclerView by looking up the required view with id rv in the
 * inflated layout. unbind does nothing, so the field is never cleared.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class FightLogsPageFragment_ViewBinding implements Unbinder {
    public FightLogsPageFragment_ViewBinding(FightLogsPageFragment target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
