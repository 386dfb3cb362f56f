/*
 * Routes the ten-recruit dialog's recruit-again action to recruitTen with the original event id,
 * so the 1200-diamond or ten-ticket check runs again.
 */
package cn.zalsara.suibian.activities;

import cn.zalsara.suibian.views.MercenaryRecruit10Dialog;

class TenRecruitRetryCallback implements MercenaryRecruit10Dialog.Recruit10Listener {
    final TenRecruitCallback callback;

    TenRecruitRetryCallback(TenRecruitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRecruit() {
        callback.activity.recruitTen(callback.activityId);
    }
}
