package cn.zalsara.suibian.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.AddFloatingActionButton;

/**
 * Generated class from Butter Knife. Do not edit
 * this directly; instead, make changes to the
 * original source file(s) and re-run the generator.
 */
public class TrackFragment_ViewBinding implements Unbinder {
    private cn.zalsara.suibian.fragments.TrackFragment target;

    public TrackFragment_ViewBinding(final cn.zalsara.suibian.fragments.TrackFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, 2131296431, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = Utils.findRequiredView(source, 2131296430, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
        view = Utils.findRequiredView(source, 2131296432, "field 'mAddFloatingActionButton'");
        target.mAddFloatingActionButton = (AddFloatingActionButton) view;
        view = Utils.findRequiredView(source, 2131296423, "field 'mEmpty'");
        target.mEmpty = (TextView) view;
    }

    public static void reset(cn.zalsara.suibian.fragments.TrackFragment target) {
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mAddFloatingActionButton = null;
        target.mEmpty = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
