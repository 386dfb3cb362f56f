package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.AdapterView;

/** A tile searches for its category around the user (not while tiles are being moved). */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final GridFragment fragment;

    GridItemClickListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.mDynamicGridView.isEditMode()) {
            fragment.addGrid(fragment.grids.get(position).title);
        }
    }
}
