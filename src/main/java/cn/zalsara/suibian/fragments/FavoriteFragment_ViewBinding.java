package cn.zalsara.suibian.fragments;

import android.widget.ListView;
import android.widget.TextView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

/**
 * Binds FavoriteFragment's list and empty-state views by id; both are required.
 */
public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
        this.target = target;
        target.mListView = (ListView) Utils.findRequiredView(source, R.id.favorite_listview, "field 'mListView'");
        target.mEmpty = (TextView) Utils.findRequiredView(source, R.id.favorite_empty, "field 'mEmpty'");
    }

    /**
     * Drops the view references after the view is destroyed.
     */
    public static void reset(FavoriteFragment target) {
        target.mListView = null;
        target.mEmpty = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
