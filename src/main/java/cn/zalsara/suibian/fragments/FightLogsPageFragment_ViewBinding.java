package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import cn.zalsara.suibian.R;

public class FightLogsPageFragment_ViewBinding implements Unbinder {
    /**
     * Binds the RecyclerView with id rv. The id must be present in fragment_fight_logs_page.
     */
    public FightLogsPageFragment_ViewBinding(FightLogsPageFragment target, View source) {
        target.mRecyclerView = c_2.c(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }
}
