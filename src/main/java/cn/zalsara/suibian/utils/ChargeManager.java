package cn.zalsara.suibian.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Product;

/**
 * Keeps the player's gold total as occupying and upgrading report it and brings the props the
 * server hands out into the bag, telling the player what arrived.
 */
public class ChargeManager {

    private static ChargeManager instance;

    private long gold;
    private Toast toast;

    public static synchronized ChargeManager getInstance() {
        if (instance == null) {
            instance = new ChargeManager();
        }
        return instance;
    }

    /** The gold total as the server last reported it. */
    public void update(long gold) {
        this.gold = gold;
    }

    /** Props the server granted: into the bag. */
    public void updateProps(List<Product> props) {
        UserItemBag.getInstance().addItems(props, 1);
    }

    public void addProps(List<Product> props) {
        updateProps(props);
    }

    /** Props granted, shown: their requests (BuyPropRequest, OneKeyChargeRequest) put them into the bag. */
    public void charge(Context context, List<Product> props) {
        showRewards(context, props);
    }

    public void showRewards(List<Product> props) {
        showRewards(MyApplication.getContext(), props);
    }

    public void showProps(List<Product> props) {
        showRewards(MyApplication.getContext(), props);
    }

    /** One toast naming each prop and its count; nothing for an empty list. */
    public void showRewards(Context context, List<Product> props) {
        if (props == null || props.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Product p : props) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(p.getName()).append(" x").append(p.getCount());
        }
        showTip(context, text.toString());
    }

    public void showTip(String message) {
        showTip(MyApplication.getContext(), message);
    }

    public void postMessage(String message) {
        showTip(message);
    }

    private void showTip(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A screen that leaves takes its tip with it. */
    public void pause(Activity activity) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void stop(Activity activity) {
        pause(activity);
    }
}
