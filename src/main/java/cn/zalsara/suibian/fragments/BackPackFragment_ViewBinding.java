/*
 * Binds BackPackFragment's two views. The constructor looks up each required view by id in the
 * inflated source and assigns it, cast, to the matching field. unbind clears nothing, so the
 * fields keep their views afterwards.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class BackPackFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public BackPackFragment_ViewBinding(BackPackFragment target, View source) {
        target.mPropsRecyclerView  = Utils.findRequiredViewAsType(source, R.id.rv_props, "field 'mPropsRecyclerView'", RecyclerView.class);
        target.mTipsLayout  = Utils.findRequiredViewAsType(source, R.id.layout_backpack_tips, "field 'mTipsLayout'", RelativeLayout.class);
    }
}
