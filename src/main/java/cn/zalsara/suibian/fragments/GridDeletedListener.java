package cn.zalsara.suibian.fragments;

import org.askerov.dynamicgrid.DynamicGridView;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.views.adapters.GridAdapter;

/** A tile dropped off the grid is taken off it for good. */
class GridDeletedListener implements DynamicGridView.OnDeletedListener {

    private final GridFragment fragment;

    GridDeletedListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleted(int position) {
        fragment.grids.remove(position);
        ((GridAdapter) fragment.mDynamicGridView.getAdapter()).updateGrids(fragment.grids);
        UserProfile.getInstance().saveGrids(fragment.grids);
    }
}
