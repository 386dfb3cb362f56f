package cn.zalsara.suibian.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.zalsara.suibian.data.local.FavoriteStore;
import cn.zalsara.suibian.models.LocalMarker;

/** A long press offers to take the place off the favorites. */
class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final FavoriteFragment fragment;

    FavoriteItemLongClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final LocalMarker marker = fragment.markers.get(position);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(marker.getName())
                .setMessage("取消收藏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new FavoriteStore().delete(marker.markerId);
                        fragment.markers.remove(marker);
                        fragment.adapter.notifyDataSetChanged();
                        if (fragment.markers.isEmpty()) {
                            fragment.mEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }
}
