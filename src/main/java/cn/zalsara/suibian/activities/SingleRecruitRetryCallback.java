/*
 * Passes the dialog's recruit-again action to the activity's recruit with the original cost type
 * and event id, so it goes through the same balance check.
 */
package cn.zalsara.suibian.activities;

import cn.zalsara.suibian.views.MercenaryRecruitDialog;

class SingleRecruitRetryCallback implements MercenaryRecruitDialog.RecruitListener {
    final SingleRecruitCallback callback;

    SingleRecruitRetryCallback(SingleRecruitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRecruit() {
        callback.activity.recruit(callback.costType, callback.activityId);
    }
}
