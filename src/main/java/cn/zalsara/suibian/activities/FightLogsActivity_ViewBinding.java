/*
 * Connects FightLogsActivity to its layout: tab_layout and view_pager go into mTabLayout and
 * mViewPager, and btn_close clicks pass through a debouncing listener to closeClick.
 */
package cn.zalsara.suibian.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.google.android.material.tabs.TabLayout;

public class FightLogsActivity_ViewBinding implements Unbinder {
    private FightLogsActivity target;

    private View view2;

    public FightLogsActivity_ViewBinding(final FightLogsActivity target, View view) {
        this.target = target;
        // The lookups throw if an id is missing or its view has another type, before setupPager
        // ever uses these fields.
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.btn_close, "method 'closeClick'");
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        FightLogsActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        // The listener is detached so the button no longer calls into the activity.
        view2.setOnClickListener(null);
        view2 = null;
    }
}
