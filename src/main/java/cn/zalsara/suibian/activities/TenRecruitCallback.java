package cn.zalsara.suibian.activities;

import android.app.Activity;

import com.android.volley.Response;

import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.MercenaryRecruit10Dialog;

import java.util.List;

/**
 * Success handler for ten recruits: ten diamond tickets pay for the draw when held, as recruitTen
 * allows; otherwise the diamonds went, and the request has already stored the new count.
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

        if (activity.diamondTicket >= 10) {
            activity.diamondTicket -= 10;
        }
        activity.updateCostViews();

        MercenaryRecruit10Dialog dialog = new MercenaryRecruit10Dialog(activity, mercenaries);
        dialog.showTenRecruitCost(activity.diamondTicket, activityId != null);

        dialog.setListener(new TenRecruitRetryCallback(this));
    }
}
