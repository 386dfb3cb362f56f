package cn.zalsara.suibian.fragments;

import org.askerov.dynamicgrid.DynamicGridView;

import cn.zalsara.suibian.models.Grid;

/** Keeps the fragment's tiles in the order the drag gives the grid. */
class GridDragListener implements DynamicGridView.OnDragListener {

    private final GridFragment fragment;

    GridDragListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStarted(int position) {
    }

    @Override
    public void onDragPositionsChanged(int oldPosition, int newPosition) {
        Grid moved = fragment.grids.remove(oldPosition);
        fragment.grids.add(newPosition, moved);
    }
}
