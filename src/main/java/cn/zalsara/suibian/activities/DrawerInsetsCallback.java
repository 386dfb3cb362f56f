package cn.zalsara.suibian.activities;

import android.graphics.Rect;
import android.view.View;

import cn.zalsara.suibian.views.widgets.ScrimInsetsScrollView;

/**
 * The drawer reaches under the status bar: a strip as tall as the bar (its own height when the
 * window reports none) keeps the account header below it.
 */
class DrawerInsetsCallback implements ScrimInsetsScrollView.OnInsetsCallback {

    private final View statusBar;
    private final View accountInfo;
    private final int statusBarHeight;

    DrawerInsetsCallback(MainActivity activity, View statusBar, View accountInfo, int statusBarHeight) {
        this.statusBar = statusBar;
        this.accountInfo = accountInfo;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public void onInsetsChanged(Rect insets) {
        statusBar.getLayoutParams().height = insets.top > 0 ? insets.top : statusBarHeight;
        statusBar.requestLayout();
        accountInfo.requestLayout();
    }
}
