/*
 * Runs a queue of server requests over map markers, one request at a time. startAutomation fills
 * taskQueue with "state" queries and starts the chain. runNextTask waits 200 ms, then sends a
 * request for the head of the queue. Each success or error callback handles its response, removes
 * the head and calls runNextTask again, until an empty queue fires the listener's onFinish. Query
 * results can insert "capture" or "levelup" tasks at index 1, so those run right after the current
 * query. The autoLevelUp and autoUseItem settings are loaded from preferences at construction and
 * written back by their setters.
 */
package cn.zalsara.suibian.data;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.OccupyDetailRequest;
import cn.zalsara.suibian.request.OccupyRequest;
import cn.zalsara.suibian.request.UpgradePoiRequest;
import cn.zalsara.suibian.models.ActionResult2;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.NewsItem;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.Stronghold;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.utils.ChargeManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomateManager {
    private AutomateListener listener;
    /**
     * News entries appended by addLog after each capture or level-up response; nothing in this
     * class clears the list.
     */
    public List<NewsItem> messageList = new ArrayList<>();

    /**
     * Each map holds "type" (state, capture or levelup), "marker" and keys specific to that type.
     * Index 0 is the task whose request is in flight, so callbacks read it before removing it.
     */
    public List<Map<String, Object>> taskQueue = new ArrayList<>();

    /**
     * Any response pops the head and continues, but only a Stronghold is examined.
     * handleQueryResult runs before remove(0), so tasks it inserts at index 1 become the new head.
     */
    private Response.Listener stateCallback = new Response.Listener<Object>() {
        @Override
        public void onResponse(Object response) {
            if (response instanceof Stronghold) {
                handleQueryResult((Stronghold) response);
            }

            taskQueue.remove(0);
            runNextTask();
        }
    };

    private Response.Listener captureCallback = new Response.Listener<ActionResult2>() {
        @Override
        public void onResponse(ActionResult2 result) {
            // On success, gold is synced from the result's total, a level-up may be queued behind
            // the current capture, and the listener receives the stronghold.
            if (result.isOccupy()) {
                Logger.log("占领成功" + ((Stronghold) result.getDetail()).getArmy().getName());
                ChargeManager.getInstance().update(result.getTotalGold());

                Stronghold stronghold = (Stronghold) result.getDetail();
                tryLevelUp(stronghold);

                if (listener != null) {
                    listener.onItemReady(stronghold);
                }
            }

            // addLog reads "log" from the head, so it must run before remove(0); every capture
            // task map carries a "log" entry.
            addLog();
            taskQueue.remove(0);
            runNextTask();
        }
    };

    private Response.Listener levelUpCallback = new Response.Listener<UpgradeResult>() {
        @Override
        public void onResponse(UpgradeResult result) {
            if (result.isUpgrade()) {
                Stronghold stronghold = result.getDetail();
                Logger.log("升级成功到" + stronghold.getLevel() + stronghold.getArmy().getName());
                ChargeManager.getInstance().update(result.getTotalGold());
            }

            // Level-up maps also carry "log", so this logs the attempt whether or not the upgrade
            // succeeded.
            addLog();
            taskQueue.remove(0);
            runNextTask();
        }
    };

    private Response.ErrorListener errorCallback = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            // When nothing is queued, only the toast from the superclass happens and no further
            // task is scheduled.
            if (taskQueue.size() == 0) return;

            Logger.log("请求失败" + taskQueue.get(0).toString());
            taskQueue.remove(0);
            runNextTask();
        }
    };

    /**
     * Chooses among three outcomes. If the stronghold has a card id and is in the player's camp,
     * or its defense is non-zero, only a level-up can follow, and only for the player's own camp.
     * Otherwise it queues a capture: without an item when requiredPower is 0, or, when autoUseItem
     * is on, with the item chosen for the distance. Example: defense 0 and requiredPower 0 queue a
     * plain capture.
     */
    private void handleQueryResult(Stronghold stronghold) {
        Logger.log("查询成功" + stronghold.getArmy().getName());

        if ((!TextUtils.isEmpty(stronghold.getCard().getId()) && stronghold.getCamp() == UserProfile.getInstance().getAccount().faction) || stronghold.getDefense() != 0) {
            if (stronghold.getCamp() == UserProfile.getInstance().getAccount().faction) {
                tryLevelUp(stronghold);
            }
        } else {
            int requiredPower = stronghold.getRequiredPower();
            // The location is read once and stored in the task map, so the capture sends the
            // position as it was at query time.
            Location location = MyApplication.getInstance().getLocationTracker().getLastLocation();
            if (requiredPower == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "capture");
                map.put("marker", stronghold.getArmy());
                map.put("loc", location);
                map.put("log", "占领 " + (int) stronghold.getArmy().getDistance() + "米 据点 " + stronghold.getArmy().getName());

                // Inserting at index 1 places the capture right behind the query that is still at
                // index 0.
                taskQueue.add(1, map);
            } else {
                if (autoUseItem) {
                    Product product = UserItemBag.getInstance().findBestItemForDistance(stronghold.getArmy().getDistance());
                    if (product != null) {
                        // An item whose id is "26" is never used for a capture here, even when it
                        // is the best match for the distance.
                        if (!product.getId().equals("26")) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", "capture");
                            map.put("marker", stronghold.getArmy());
                            map.put("loc", location);
                            map.put("item", product);
                            map.put("log", "使用[" + product.getName() + "]占领 " + (int) stronghold.getArmy().getDistance() + "米 据点 " + stronghold.getArmy().getName());

                            taskQueue.add(1, map);
                        }
                    }
                }
            }
        }
    }

    /**
     * Target stronghold level for automatic upgrades; with the default 0, no stronghold at level 0
     * or above qualifies.
     */
    private int autoLevelUp;
    /**
     * Whether captures that need power may spend an item from UserItemBag; defaults to false.
     */
    private boolean autoUseItem;

    /**
     * Does nothing unless the user is premium and above level 1. The stronghold must lie within
     * getLevelUpLimit and be below autoLevelUp. "lv" is the number of levels to gain: a target of
     * 5 and a current level of 2 give lv 3.
     */
    private void tryLevelUp(Stronghold stronghold) {
        int level = UserProfile.getInstance().getUserLevel().getLevel();
        if (level <= 1 || !UserProfile.getInstance().isPremium()) {
            return;
        }

        int levelUpLimit = UserProfile.getInstance().getLevelUpLimit();
        if (stronghold.getArmy().getDistance() <= levelUpLimit && stronghold.getLevel() < autoLevelUp) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "levelup");
            map.put("marker", stronghold.getArmy());
            map.put("lv", autoLevelUp - stronghold.getLevel());
            map.put("log", "升级据点 " + stronghold.getArmy().getName() + " 至 L" + autoLevelUp);

            taskQueue.add(1, map);
        }
    }

    /**
     * Turns the head task's "log" text into a timestamped text news item.
     */
    private void addLog() {
        String logText = (String) taskQueue.get(0).get("log");

        NewsItem newsItem = new NewsItem();
        newsItem.setNewsType("text");
        newsItem.setContent(logText);
        newsItem.setCreateTime(new Date());
        messageList.add(newsItem);
    }

    public AutomateManager() {
        SharedPreferences prefs = SettingsPrefs.getPrefs();
        autoUseItem = prefs.getBoolean("AUTO_USE_ITEM", false);
        autoLevelUp = prefs.getInt("AUTO_LEVEL_UP", 0);
    }

    /**
     * Holder idiom: the singleton is created when getInstance is first called.
     */
    private static class AutomateHolder {
        private static final AutomateManager instance = new AutomateManager();
    }

    public static AutomateManager getInstance() {
        return AutomateHolder.instance;
    }

    /**
     * Each call posts exactly one Runnable. new Handler() binds to the calling thread's Looper, so
     * this must be called on a thread that has one.
     */
    private void runNextTask() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("index=>" + taskQueue.size());

                // An empty queue ends the chain; the listener is notified and nothing else is
                // posted.
                if (taskQueue.size() == 0) {
                    if (listener != null) {
                        listener.onFinish();
                    }

                    return;
                }

                // The head stays in the queue while its request runs, because the callbacks need
                // it for logging and removal.
                Map<String, Object> map = taskQueue.get(0);

                String type = (String) map.get("type");
                String extra;
                if (type.equals("state")) {
                    DefaultMarker marker = (DefaultMarker) map.get("marker");
                    Request<Object> request = new OccupyDetailRequest(marker, stateCallback, errorCallback);
                    // The shared "AUTOMATE" tag lets clearQueue cancel every request this class
                    // has in flight.
                    request.setTag("AUTOMATE");
                    ApiClient.getInstance().addRequest(request);

                    extra = "请求查询" + marker.getName();
                } else if (type.equals("capture")) {
                    Location location = (Location) map.get("loc");
                    Product product = null;
                    // Only item captures have "item"; for other captures product stays null.
                    if (map.containsKey("item")) {
                        product = (Product) map.get("item");
                    }
                    DefaultMarker marker = (DefaultMarker) map.get("marker");
                    Request<ActionResult2> request = new OccupyRequest(product, location, marker, captureCallback, errorCallback);
                    request.setTag("AUTOMATE");
                    ApiClient.getInstance().addRequest(request);

                    extra = "请求占领" + marker.getName();
                } else if (type.equals("levelup")) {
                    DefaultMarker marker = (DefaultMarker) map.get("marker");
                    int levelUp = (int) map.get("lv");
                    Request<UpgradeResult> request = new UpgradePoiRequest(marker, levelUp, levelUpCallback, errorCallback);
                    request.setTag("AUTOMATE");
                    ApiClient.getInstance().addRequest(request);

                    extra = "请求升级到" + levelUp + marker.getName();
                } else {
                    return;
                }

                Logger.log(extra);
            }
        }, 200);
    }

    /**
     * Returns at once unless premium-plus is active. Otherwise it clears the old queue and its
     * requests, queues one state query per eligible marker and then starts the chain. An empty
     * marker list leads to onFinish after the 200 ms delay.
     */
    public void startAutomation(List<DefaultMarker> markers, AutomateListener listener) {
        if (!UserProfile.getInstance().isPremiumPlusActive()) return;

        clearQueue();

        int levelUpLimit = UserProfile.getInstance().getLevelUpLimit();
        for (int i = 0; i < markers.size(); i++) {
            DefaultMarker marker = markers.get(i);

            if (marker.category.equals("default")) continue;

            // The player's colour is "red" for faction 0 and "blue" for any other faction;
            // marker.campColor is compared against it.
            String factionColor = "red";
            if (UserProfile.getInstance().getAccount().faction != 0) {
                factionColor = "blue";
            }

            Logger.log(marker.campColor.equals("green") + " " + marker.campColor.equals(factionColor) + " " +
                    (marker.level < autoLevelUp));
            Logger.log(factionColor + " " + UserProfile.getInstance().getLevelUpLimit() + " " + marker.toString());

            // Green or own-colour markers are only queried while below the level-up target and within range
            if ((marker.campColor.equals("green") || marker.campColor.equals(factionColor))) {
                // With autoLevelUp at 0, every green or own-colour marker is skipped, and only
                // markers of other colours are queried.
                if (marker.level >= autoLevelUp || (marker.getDistance() > levelUpLimit)) {
                    continue;
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("type", "state");
            map.put("marker", marker);

            taskQueue.add(map);
        }

        // The listener is stored only after the queue is built, and replaces any listener from an
        // earlier run.
        this.listener = listener;
        runNextTask();
    }

    public int getAutoLevelUp() {
        return autoLevelUp;
    }

    public boolean isAutoUseItem() {
        return autoUseItem;
    }

    /**
     * Cancelling by tag stops requests that are already queued in ApiClient, not just the tasks
     * still waiting in the list.
     */
    public void clearQueue() {
        taskQueue.clear();
        ApiClient.getInstance().cancelRequest("AUTOMATE");
    }

    /**
     * The new target applies to later query and capture responses, and is persisted with an
     * asynchronous apply.
     */
    public void setAutoLevelUp(int autoLevelUp) {
        this.autoLevelUp = autoLevelUp;

        SharedPreferences.Editor editor = SettingsPrefs.getPrefs().edit();
        editor.putInt("AUTO_LEVEL_UP", autoLevelUp);
        editor.apply();
    }

    public void setAutoUseItem(boolean autoUseItem) {
        this.autoUseItem = autoUseItem;

        SharedPreferences.Editor editor = SettingsPrefs.getPrefs().edit();
        editor.putBoolean("AUTO_USE_ITEM", autoUseItem);
        editor.apply();
    }

    public interface AutomateListener {
        void onItemReady(Stronghold stronghold);
        void onFinish();
    }
}
