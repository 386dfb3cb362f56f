/*
 * Handles a pick in the speed-up dialog for one running research. It keeps the activity and the
 * item so SpeedUpResultCallback can change that item and redraw the screen.
 */
package cn.zalsara.suibian.activities;

import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.UseAdvancePropRequest;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.SelectItemDialog;

/**
 * Event callback to handle speed up research item
 */
class SpeedItemSelector implements SelectItemDialog.ItemSelectListener {
    final ResearchItem item;
    final ResearchSubBaseActivity activity;

    SpeedItemSelector(ResearchSubBaseActivity activity, ResearchItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemSelected(final Product speedItem) {
        // On success, SpeedUpResultCallback closes this dialog; on failure, the activity's
        // errorListener does.
        LoadingDialog.getInstance().show(activity);
        ApiClient.getInstance().addRequest(new UseAdvancePropRequest(
            // Yes, researchId is passed as String
            String.valueOf(item.researchId), speedItem.getId(), item.dataId,
            new SpeedUpResultCallback(this, speedItem), activity.errorListener));
    }
}
