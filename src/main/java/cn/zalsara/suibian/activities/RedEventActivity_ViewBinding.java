package cn.zalsara.suibian.activities;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the toolbar and the event button's click to onClickEvent.
 */
public class RedEventActivity_ViewBinding implements Unbinder {
    private cn.zalsara.suibian.activities.RedEventActivity target;

    public RedEventActivity_ViewBinding(final cn.zalsara.suibian.activities.RedEventActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, 2131296482, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = Utils.findRequiredView(source, 2131296392, "method 'onClickEvent'");
        view.setOnClickListener(new RedEventClickListener(target));
    }

    /**
     * Only the toolbar field is cleared; the button listener stays attached to the view.
     */
    public static void reset(cn.zalsara.suibian.activities.RedEventActivity target) {
        target.mToolbar = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
