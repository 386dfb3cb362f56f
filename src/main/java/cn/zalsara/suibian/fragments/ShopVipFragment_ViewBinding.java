/*
 * Connects ShopVipFragment's three annotated fields to views in its inflated layout and later
 * clears them. The constructor looks each view up by id under source and casts it. unbind drops
 * the target and nulls the fields, so a second call returns at once.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ShopVipFragment_ViewBinding implements Unbinder {
    private ShopVipFragment target;

    public ShopVipFragment_ViewBinding(ShopVipFragment target, View source) {
        this.target = target;
        // The quoted string names the field in the error raised when the view is missing or has
        // another type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_vipTitle, "field 'mTextView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ShopVipFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.mTextView = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;
    }
}
