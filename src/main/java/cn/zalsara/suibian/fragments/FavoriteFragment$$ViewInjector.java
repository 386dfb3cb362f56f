package cn.zalsara.suibian.fragments;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.zalsara.suibian.R;

/**
 * Binds FavoriteFragment's list and empty-state views by id; both are required.
 */
public class FavoriteFragment$$ViewInjector {
    public static void inject(Finder finder, FavoriteFragment target, Object source) {
        target.mListView = (ListView) finder.findRequiredView(source, R.id.favorite_listview, "field 'mListView'");
        target.mEmpty = (TextView) finder.findRequiredView(source, R.id.favorite_empty, "field 'mEmpty'");
    }

    /**
     * Drops the view references after the view is destroyed.
     */
    public static void reset(FavoriteFragment target) {
        target.mListView = null;
        target.mEmpty = null;
    }
}
