package cn.zalsara.suibian.activities;

import android.view.View;

/** A drawer row opens its page. */
class MenuItemClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final int menuId;

    MenuItemClickListener(MainActivity activity, int menuId) {
        this.activity = activity;
        this.menuId = menuId;
    }

    @Override
    public void onClick(View v) {
        activity.selectMenu(menuId);
    }
}
