/*
 * Connects EventFragment's annotated fields and click handler to views in an inflated layout, and
 * clears the fields again on unbind.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class EventFragment_ViewBinding implements Unbinder {
    private EventFragment target;

    public EventFragment_ViewBinding(final EventFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onItemClick'");
        target.mListView = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // Only the row position is forwarded; the parent, view and id are dropped.
                        target.onItemClick(position);
                    }
                });
        target.mProgressBar = (SmoothProgressBar) Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    }

    /**
     * Nulls the view fields so the fragment holds no views after unbind. The click listener stays
     * on the list view.
     */
    public static void reset(EventFragment target) {
        target.mListView = null;
        target.mProgressBar = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
