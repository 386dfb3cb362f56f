package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import cn.zalsara.suibian.R;

public class BackPackFragment_ViewBinding implements Unbinder {
    /**
     * The view ids must exist in the inflated layout. The last argument names the field in the
     * lookup error.
     */
    public BackPackFragment_ViewBinding(BackPackFragment target, View source) {
        target.mPropsRecyclerView  = c_2.c(source, R.id.rv_props, "field 'mPropsRecyclerView'", RecyclerView.class);
        target.mTipsLayout  = c_2.c(source, R.id.layout_backpack_tips, "field 'mTipsLayout'", RelativeLayout.class);
    }
}
