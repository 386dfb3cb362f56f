/*
 * A ButterKnife Unbinder that assigns the toolbar, drawer layout and main content fields of a
 * MainActivity from a source view by id, and sets all three back to null on unbind.
 */
package cn.zalsara.suibian.activities;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private cn.zalsara.suibian.activities.MainActivity target;

    public MainActivity_ViewBinding(final cn.zalsara.suibian.activities.MainActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is used in its
        // message.
        view = Utils.findRequiredView(source, 2131296482, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = Utils.findRequiredView(source, 2131296390, "field 'mDrawerLayout'");
        target.mDrawerLayout = (DrawerLayout) view;
        view = Utils.findRequiredView(source, 2131296391, "field 'mMainContent'");
        target.mMainContent = view;
    }

    public static void reset(cn.zalsara.suibian.activities.MainActivity target) {
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mMainContent = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
