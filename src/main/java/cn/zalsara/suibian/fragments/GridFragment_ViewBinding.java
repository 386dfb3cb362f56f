package cn.zalsara.suibian.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Binds GridFragment's dynamic grid view; a missing id throws during injection.
 */
public class GridFragment_ViewBinding implements Unbinder {
    private GridFragment target;

    public GridFragment_ViewBinding(final GridFragment target, View source) {
        this.target = target;
        target.mDynamicGridView = (DynamicGridView) Utils.findRequiredView(source, R.id.dynamic_grid, "field 'mDynamicGridView'");
    }

    /**
     * Drops the grid view reference once the fragment's view is destroyed.
     */
    public static void reset(GridFragment target) {
        target.mDynamicGridView = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
