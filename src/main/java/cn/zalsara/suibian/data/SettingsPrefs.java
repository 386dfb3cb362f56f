/*
 * Static accessors for app-wide settings, all kept in the SharedPreferences file named after the
 * package; PlayerState, UserItemBag and AutomateManager use the same file. Gyro, distance,
 * permission and privacy alerts default to true, while navigation tips and guest mode default to
 * false. List and map values are stored as Gson JSON strings, and every write uses an asynchronous
 * apply.
 */
package cn.zalsara.suibian.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.zalsara.suibian.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingsPrefs {
    public static boolean isGyroOpen() {
        return getPrefs().getBoolean("SETTING_GYRO_OPEN", true);
    }

    public static boolean isNavigationTips() {
        return getPrefs().getBoolean("USER_NAVIGATION_TIPS", false);
    }

    public static void clearSearchHistory() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("USER_SEARCH_HISTORY");
        editor.apply();
    }

    /**
     * Returns null when nothing is stored, unlike getSearchHistory, which returns an empty list.
     */
    public static Map<String, String> getDynamicSearchTypes() {
        String typesString = getPrefs().getString("DYNAMIC_SEARCH_TYPE", null);
        return typesString != null ? (Map) new Gson().fromJson(typesString, new TypeToken<Map<String, String>>() {
        }.getType()) : null;
    }

    /**
     * Returns a new list each call, so changes to it persist only through setSearchHistory.
     */
    public static List<String> getSearchHistory() {
        String history = getPrefs().getString("USER_SEARCH_HISTORY", null);
        List<String> historyList = new ArrayList<>();
        if (history != null) {
            historyList.addAll((ArrayList) new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
            }.getType()));
        }
        return historyList;
    }

    /**
     * Looks up the file by package name on each call; AutomateManager also stores its settings
     * here.
     */
    public static SharedPreferences getPrefs() {
        Context context = MyApplication.getInstance();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isGuestMode() {
        return getPrefs().getBoolean("GUEST_MODE", false);
    }

    public static void setDynamicSearchTypes(Map<String, String> types) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("DYNAMIC_SEARCH_TYPE", new Gson().toJson(types));
        editor.apply();
    }

    public static void setGuestMode(boolean guestMode) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("GUEST_MODE", guestMode);
        editor.apply();
    }

    public static void setSearchHistory(List<String> searchHistoryList) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("USER_SEARCH_HISTORY", new Gson().toJson(searchHistoryList));
        editor.apply();
    }

    public static void setDistanceAlert(boolean distanceAlert) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("SETTING_DISTANCE_ALERT", distanceAlert);
        editor.apply();
    }

    /**
     * Only sets the flag to false; no method in this class turns it back on.
     */
    public static void disablePermissionAlert() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("PERMISSION_ALERT", false);
        editor.apply();
    }

    public static void disablePrivacyAlert() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("PRIVACY_ALERT", false);
        editor.apply();
    }

    public static boolean isDistanceAlert() {
        return getPrefs().getBoolean("SETTING_DISTANCE_ALERT", true);
    }

    public static boolean isPermissionAlert() {
        return getPrefs().getBoolean("PERMISSION_ALERT", true);
    }

    public static boolean isPrivacyAlert() {
        return getPrefs().getBoolean("PRIVACY_ALERT", true);
    }

    public static void setGyroOpen(boolean open) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("SETTING_GYRO_OPEN", open);
        editor.apply();
    }


    /**
     * Only sets the flag to true; no method in this class turns it back off.
     */
    public static void enableNavigationTips() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("USER_NAVIGATION_TIPS", true);
        editor.apply();
    }
}
