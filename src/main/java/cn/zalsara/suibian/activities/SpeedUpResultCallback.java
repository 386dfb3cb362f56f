/*
 * Applies a successful speed-up locally, without reloading from the server. It removes one of the
 * used item from the bag, cuts the research's remaining time by the hours that item grants, and
 * redraws the activity.
 */
package cn.zalsara.suibian.activities;

import com.android.volley.Response;

import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.views.LoadingDialog;

class SpeedUpResultCallback implements Response.Listener<String> {
    final SpeedItemSelector selector;
    final Product speedItem;

    SpeedUpResultCallback(SpeedItemSelector selector, Product speedItem) {
        this.selector = selector;
        this.speedItem = speedItem;
    }

    @Override
    public void onResponse(String response) {
        LoadingDialog.getInstance().dismiss();
        // Update user item
        UserItemBag.getInstance().consumeOne(speedItem.getId());

        // Hours are chosen by item id. For example, id 108 gives 12 hours, so 43200 seconds are
        // taken off and 50000 seconds left become 6800. The id string must parse as an integer, or
        // parseInt throws.
        int hours;
        switch (Integer.parseInt(speedItem.getId())) {
            case 107:
                hours = 6;
                break;
            case 108:
                hours = 12;
                break;
            case 109:
                hours = 24;
                break;
            case 128:
                hours = 72;
                break;
            case 129:
                hours = 168;
                break;
            default:
                // Other items advance the research by one hour
                hours = 1;
                break;
        }
        // The remaining time may drop below zero, which bindResearchSlot shows as done, so the
        // next tap finishes the research.
        this.selector.item.surplusTime -= hours * 60 * 60;
        this.selector.activity.refreshView();
    }
}
