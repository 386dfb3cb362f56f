package cn.zalsara.suibian.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

/**
 * Binds the toolbar and the event button's click to onClickEvent.
 */
public class RedEventActivity$$ViewInjector {
    public static void inject(Finder finder, final cn.zalsara.suibian.activities.RedEventActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296482, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, 2131296392, "method 'onClickEvent'");
        view.setOnClickListener(new RedEventClickListener(target));
    }

    /**
     * Only the toolbar field is cleared; the button listener stays attached to the view.
     */
    public static void reset(cn.zalsara.suibian.activities.RedEventActivity target) {
        target.mToolbar = null;
    }
}
