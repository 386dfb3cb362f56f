/*
 * Holds the player's current portal, which is a location plus a typed, levelled effect, and turns
 * that effect into numeric bonuses, a description, a colour and a tinted icon. updatePortal is the
 * only method that sets the location and effect. It writes every field in memory but persists only
 * the origin coordinates to the app's shared preferences, which the origin getters fall back to.
 * Every bonus getter first requires hasOrigin() and a matching type. After a restart the stored
 * origin alone therefore yields no bonus, because type is back to 0. reset clears both the fields
 * and the two stored keys.
 */
package cn.zalsara.suibian.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

public class PortalState {
    private static PortalState instance;

    private String originLatitude;
    private String originLongitude;
    private int type;
    private int level;
    private int status;
    private String portalName;
    private String portalAddress;
    private String note;
    private boolean active;

    public static PortalState getInstance() {
        if (instance == null) {
            instance = new PortalState();
        }
        return instance;
    }

    /**
     * This is the same preferences file, named after the package, that UserProfile uses, so
     * UserProfile.clearPrefs() also wipes the stored origin.
     */
    private SharedPreferences getPrefs() {
        return MyApplication.getContext().getSharedPreferences(MyApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
    }

    public void reset() {
        originLatitude = null;
        originLongitude = null;
        portalName = null;
        portalAddress = null;
        type = 0;
        level = 0;
        status = 0;
        note = null;
        active = false;

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("PORTAL_ORIGIN_LATITUDE");
        // The key spelling here must match getOriginLongitude() and updatePortal() exactly, or the
        // stored longitude would survive a reset.
        editor.remove("PORTAL_ORIGIN_LONGTIUDE");
        editor.apply();
    }

    /**
     * Type 6 adds 20 per level, matching the "+20m" steps in getEffectDescription; level 3 gives
     * 60.
     */
    public int getBonusType6() {
        if (!hasOrigin() || type != 6)
            return 0;
        return 20 * level;
    }

    // 金币消耗减免
    public float getBonusType1() {
        if (!hasOrigin() || type != 1)
            return 0;
        // Returns a fraction, not a percent: level 3 gives 0.45, matching the "-45%" text.
        return 0.15f * level;
    }

    // 升级据点距离加成
    public int getBonusType5() {
        if (!hasOrigin() || type != 5)
            return 0;
        // Adds 40 per level, so level 5 adds 200; UserProfile.getLevelUpLimit() adds this to its
        // limit.
        return 40 * level;
    }

    // 升级据点所需金币减免
    public float getBonusType2() {
        if (!hasOrigin() || type != 2)
            return 0;
        // Same scale as type 1: 0.15 per level, so level 5 gives 0.75.
        return 0.15f * level;
    }

    public int getType() {
        return type;
    }

    public int getLevelColor(Context context) {
        // Levels 1 to 5 each map to their own colour; 0 or any other value falls back to white.
        switch (level) {
            case 1: return ContextCompat.getColor(context, R.color.effect_level1);
            case 2: return ContextCompat.getColor(context, R.color.effect_level2);
            case 3: return ContextCompat.getColor(context, R.color.effect_level3);
            case 4: return ContextCompat.getColor(context, R.color.effect_level4);
            case 5: return ContextCompat.getColor(context, R.color.effect_level5);
            default: return ContextCompat.getColor(context, R.color.white);
        }
    }

    public String getEffectDescription() {
        // Types 3 and 4 have text here but no bonus getter in this class. A type from 1 to 6 whose
        // level is outside 1 to 5 matches none of its checks, passes through the later cases and
        // ends at default, returning null. Any other type also returns null.
        switch (type) {
            case 1:
                if (level == 1) return "占领据点所需金币-15%";
                if (level == 2) return "占领据点所需金币-30%";
                if (level == 3) return "占领据点所需金币-45%";
                if (level == 4) return "占领据点所需金币-60%";
                if (level == 5) return "占领据点所需金币-75%";
            case 2:
                if (level == 1) return "升级据点所需金币-15%";
                if (level == 2) return "升级据点所需金币-30%";
                if (level == 3) return "升级据点所需金币-45%";
                if (level == 4) return "升级据点所需金币-60%";
                if (level == 5) return "升级据点所需金币-75%";
            case 4:
                if (level == 1) return "占领据点经验+20";
                if (level == 2) return "占领据点经验+40";
                if (level == 3) return "占领据点经验+60";
                if (level == 4) return "占领据点经验+80";
                if (level == 5) return "占领据点经验+100";
            case 3:
                if (level == 1) return "升级据点经验+1";
                if (level == 2) return "升级据点经验+2";
                if (level == 3) return "升级据点经验+3";
                if (level == 4) return "升级据点经验+4";
                if (level == 5) return "升级据点经验+5";
            case 6:
                if (level == 1) return "占领据点距离+20m";
                if (level == 2) return "占领据点距离+40m";
                if (level == 3) return "占领据点距离+60m";
                if (level == 4) return "占领据点距离+80m";
                if (level == 5) return "占领据点距离+100m";
            case 5:
                if (level == 1) return "升级据点距离+40m";
                if (level == 2) return "升级据点距离+80m";
                if (level == 3) return "升级据点距离+120m";
                if (level == 4) return "升级据点距离+160m";
                if (level == 5) return "升级据点距离+200m";
            default:
                return null;
        }
    }

    public Drawable getEffectIcon(Context context) {
        // The icon is chosen by level alone, not by type; when the lookup returns 0 there is no
        // icon and null is returned.
        int resId = UiUtils.getDrawableId("icon_effect" + level);
        if (resId != 0) {
            Drawable drawable = context.getResources().getDrawable(resId);
            // MULTIPLY tints the drawable with the level colour from getLevelColor().
            drawable.setColorFilter(getLevelColor(context), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
        return null;
    }

    public String getNote() {
        return note;
    }

    /**
     * Callers must check hasOrigin() first, because with no coordinates Double.valueOf(null)
     * throws. The provider name is left empty.
     */
    public Location getOriginLocation() {
        String latitude = getOriginLatitude();
        String longitude = getOriginLongitude();

        Location location = new Location("");
        location.setLatitude(Double.valueOf(latitude));
        location.setLongitude(Double.valueOf(longitude));
        return location;
    }

    public String getOriginLatitude() {
        // The in-memory value takes precedence. The preference is read only when this run has no
        // origin yet, such as after a restart.
        if (originLatitude != null)
            return originLatitude;
        return getPrefs().getString("PORTAL_ORIGIN_LATITUDE", null);
    }

    public String getOriginLongitude() {
        if (originLongitude != null)
            return originLongitude;
        return getPrefs().getString("PORTAL_ORIGIN_LONGTIUDE", null);
    }

    public String getPortalName() {
        return portalName;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasOrigin() {
        if (getOriginLatitude() == null || getOriginLongitude() == null) {
            return false;
        }
        return true;
    }

    public boolean isActive() {
        // updatePortal() always clears the flag, so a portal becomes active only through a later
        // setActive(true).
        return hasOrigin() && active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void updatePortal(int status, String latitude, String longitude, String name, String address, int type, int level, String note) {
        this.originLatitude = latitude;
        this.originLongitude = longitude;
        this.portalName = name;
        this.portalAddress = address;
        // Only status 1 replaces type and level. Any other status keeps the previous effect while
        // the location, name and note change.
        if (status == 1) {
            this.type = type;
            this.level = level;
        }
        this.status = status;
        this.note = note;

        active = false;

        SharedPreferences.Editor editor = getPrefs().edit();
        // SharedPreferences treats putString with null like remove(), so null coordinates delete
        // the keys and hasOrigin() then returns false.
        editor.putString("PORTAL_ORIGIN_LATITUDE", latitude);
        editor.putString("PORTAL_ORIGIN_LONGTIUDE", longitude);
        editor.apply();

    }
}
