package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.AdapterView;

/** A long press picks the tile up to move it (or drop it off the grid). */
class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final GridFragment fragment;

    GridItemLongClickListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mDynamicGridView.startEditMode(position);
        return true;
    }
}
