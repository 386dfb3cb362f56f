package cn.zalsara.suibian.activities;

import android.app.Activity;

import com.android.volley.Response;

import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.MercenaryRecruit10Dialog;

import java.util.List;

/**
 * Success handler for ten recruits. No counters are adjusted locally, so updateCostViews shows the
 * values from before this draw.
 */
class TenRecruitCallback implements Response.Listener<List<MercenarySkill>> {
    final RecruitMercenaryActivity activity;
    final String activityId;

    TenRecruitCallback(RecruitMercenaryActivity activity, String activityId) {
        this.activity = activity;
        this.activityId = activityId;
    }

    @Override
    public void onResponse(List<MercenarySkill> mercenaries) {
        LoadingDialog.getInstance().dismiss();
        activity.setResult(Activity.RESULT_OK);

        activity.updateCostViews();

        MercenaryRecruit10Dialog dialog = new MercenaryRecruit10Dialog(activity, mercenaries);
        dialog.showTenRecruitCost(activity.diamondTicket, activityId != null);

        dialog.setListener(new TenRecruitRetryCallback(this));
    }
}
