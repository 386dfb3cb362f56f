/*
 * Process-wide singleton for player buffs, inventory, stats, game config and time-limited buffs.
 * The bonus getters return a buff value only while the matching count is positive. Time-limited
 * buffs map a type to an expiry time in epoch milliseconds. That map is loaded lazily from
 * preferences JSON and rewritten whole on each addition. resetState drops the in-memory map, so
 * the next access reloads it from storage.
 */
package cn.zalsara.suibian.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.models.BaseInfo;
import cn.zalsara.suibian.models.GameConfig;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerState {
    private PlayerState() {
    }

    private static class PlayerStateHolder {
        private static final PlayerState instance = new PlayerState();
    }

    public static PlayerState getInstance() {
        return PlayerStateHolder.instance;
    }

    /**
     * Buff counts; each bonus getter reports its value only while its count is above 0.
     */
    public int attackBuffCount;
    public int defenseBuffCount;
    public int speedBuffCount;

    public int attackBuffValue;
    public int defenseBuffValue;
    public int speedBuffValue;

    public int sealCount;
    public int barrierCount;
    public int shieldCount;
    public int pulseCount;
    public int auraCount;

    public List<ResearchItem> inventoryList = new ArrayList<>();
    public MineResources playerStats = new MineResources();
    public GameConfig gameConfig = new GameConfig();
    /**
     * Null until getTimeLimitBuffs first loads it; always reach it through that getter.
     */
    private Map<String, Long> timeLimitBuffs;

    private SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(MyApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
    }

    // Expects "[grade]type"; extends the buff's expiry by a grade-dependent number of minutes
    public void addTimeLimitBuff(String buffString) {
        // substring(1) drops the leading bracket, and splitting on "]" yields grade and type;
        // "[g]混沌任务" gives {"g", "混沌任务"}. Types outside the two listed leave minute at 0, so
        // nothing is stored.
        String[] split = buffString.substring(1).split("]");
        if (split.length == 2) {
            String level = split[0];
            String type = split[1];

            int minute = 0;
            int position = UiUtils.gradeToLevel(level);
            if ("分类解锁".equals(type)) {
                int[] minuteArray = new int[]{0, 0, 10, 30, 60, 120, 720, 1440};
                // The table is indexed by gradeToLevel minus 1: position 3 reads index 2, which is
                // 10 minutes here and also 10 in the other table.
                minute = minuteArray[position - 1];
            } else if ("混沌任务".equals(type)) {
                int[] minuteArray = new int[]{0, 0, 10, 20, 30, 60, 80, 120};
                minute = minuteArray[position - 1];
            }

            if (minute > 0) {
                long originValue = 0;
                if (getTimeLimitBuffs().containsKey(type)) {
                    originValue = getTimeLimitBuffs().get(type);
                }

                long currentTime = new Date().getTime();
                // An active buff is extended from its current expiry, otherwise from now. Example:
                // 5 minutes left plus a 10-minute buff expires 15 minutes from now. The largest
                // step, 1440 minutes, is 86,400,000 ms, which fits in an int.
                if (currentTime < originValue) {
                    originValue = originValue + 60 * 1000 * minute;
                } else {
                    originValue = currentTime + 60 * 1000 * minute;
                }

                getTimeLimitBuffs().put(type, originValue);

                SharedPreferences.Editor editor = getPrefs().edit();

                editor.putString("TIME_LIMIT_BUFFS", new Gson().toJson(getTimeLimitBuffs()));
                editor.apply();
            }
        }
    }

    /**
     * The seal, barrier, shield, pulse and aura counts are left unchanged. The stored
     * TIME_LIMIT_BUFFS JSON is kept and reloads on the next access.
     */
    public void resetState() {
        inventoryList = new ArrayList<>();
        playerStats = new MineResources();
        gameConfig = new GameConfig();
        timeLimitBuffs = null;

        attackBuffCount = 0;
        defenseBuffCount = 0;
        speedBuffCount = 0;

        speedBuffValue = 0;
        defenseBuffValue = 0;
        attackBuffValue = 0;
    }

    /**
     * A missing preference yields an empty map, and later additions are written back by
     * addTimeLimitBuff.
     */
    public Map<String, Long> getTimeLimitBuffs() {
        if (timeLimitBuffs == null) {
            String jsonString = getPrefs().getString("TIME_LIMIT_BUFFS", null);

            if (jsonString != null) {
                timeLimitBuffs = (Map) new Gson().fromJson(jsonString, new TypeToken<HashMap<String, Long>>() {
                }.getType());
            } else {
                timeLimitBuffs = new HashMap<>();
            }
        }

        return timeLimitBuffs;
    }

    public int getAttackBonus() {
        int value = 0;
        if (attackBuffCount > 0) {
            value = attackBuffValue;
        }

        return value;
    }

    public int getDefenseBonus() {
        int value = 0;
        if (defenseBuffCount > 0) {
            value = defenseBuffValue;
        }

        return value;
    }

    public int getSpeedBonus() {
        int value = 0;
        if (speedBuffCount > 0) {
            value = speedBuffValue;
        }

        return value;
    }
}
