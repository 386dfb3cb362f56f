package cn.zalsara.suibian.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

/**
 * Binds MainActivity views; findRequiredView fails if an id is absent from the layout.
 */
public class MainActivity$$ViewInjector {
    public static void inject(Finder finder, final cn.zalsara.suibian.activities.MainActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296482, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, 2131296390, "field 'mDrawerLayout'");
        target.mDrawerLayout = (DrawerLayout) view;
        view = finder.findRequiredView(source, 2131296391, "field 'mMainContent'");
        target.mMainContent = view;
    }

    /**
     * Nulls the bound views; no listeners are bound here.
     */
    public static void reset(cn.zalsara.suibian.activities.MainActivity target) {
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mMainContent = null;
    }
}
