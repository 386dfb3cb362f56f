package cn.zalsara.suibian.fragments;

import org.askerov.dynamicgrid.DynamicGridView;

import cn.zalsara.suibian.data.UserProfile;

/** Letting go of a tile ends the move and keeps the new order. */
class GridDropListener implements DynamicGridView.OnDropListener {

    private final GridFragment fragment;

    GridDropListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionDrop() {
        fragment.mDynamicGridView.stopEditMode();
        UserProfile.getInstance().saveGrids(fragment.grids);
    }
}
