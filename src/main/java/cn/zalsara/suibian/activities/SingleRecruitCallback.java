/*
 * Handles a successful single recruit: it dismisses the loading dialog, shows the mercenary,
 * applies the spend to the activity's counters, refreshes the labels and wires the dialog's
 * recruit-again action.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;

import com.android.volley.Response;

import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.MercenaryRecruitDialog;

class SingleRecruitCallback implements Response.Listener<MercenarySkill> {
    final RecruitMercenaryActivity activity;
    final String costType;
    final String activityId;

    SingleRecruitCallback(RecruitMercenaryActivity activity, String costType, String activityId) {
        this.activity = activity;
        this.costType = costType;
        this.activityId = activityId;
    }

    @Override
    public void onResponse(MercenarySkill mercenary) {
        LoadingDialog.getInstance().dismiss();
        activity.setResult(Activity.RESULT_OK);

        MercenaryRecruitDialog dialog = new MercenaryRecruitDialog(activity, mercenary);

        if (costType.equals("energy")) {
            // A ticket is used before energy, matching the cost label; with no ticket, 250 energy
            // leaves 150.
            if (activity.energyTicket > 0) {
                activity.energyTicket--;
            } else {
                activity.energy -= 100;
            }

            dialog.showEnergyCost(activity.energyTicket, activityId != null);
        } else {
            if (activity.diamondTicket > 0) {
                activity.diamondTicket--;
            }

            // The counter for the pool drawn from drops by one and wraps to 10 at zero: 1 goes to
            // 0 and then to 10.
            if (activityId == null) {
                activity.surplusCount--;
                if (activity.surplusCount <= 0) {
                    activity.surplusCount = 10;
                }
            } else {
                activity.activityCount--;
                if (activity.activityCount <= 0) {
                    activity.activityCount = 10;
                }
            }

            dialog.showGemCost(activity.diamondTicket, activityId != null);
        }

        UserProfile.getInstance().setMercenaryEnergy(activity.energy);

        activity.updateCostViews();

        // Recruit-again reruns recruit with the same cost type and event id, so the balance check
        // applies again.
        dialog.setListener(new SingleRecruitRetryCallback(this));
    }
}
