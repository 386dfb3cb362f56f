package cn.zalsara.suibian.fragments;

import butterknife.ButterKnife.Finder;

import cn.zalsara.suibian.R;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Binds GridFragment's dynamic grid view; a missing id throws during injection.
 */
public class GridFragment$$ViewInjector {
    public static void inject(Finder finder, GridFragment target, Object source) {
        target.mDynamicGridView = (DynamicGridView) finder.findRequiredView(source, R.id.dynamic_grid, "field 'mDynamicGridView'");
    }

    /**
     * Drops the grid view reference once the fragment's view is destroyed.
     */
    public static void reset(GridFragment target) {
        target.mDynamicGridView = null;
    }
}
