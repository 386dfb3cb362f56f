/*
 * Holds the signed-in player's state for the whole app. Gold, diamonds, gains, counts and
 * subscription end dates live only in memory. Level, account, experience info, energy, level-up
 * count, category tiles, city and the daily bonus mark sit in the app's shared preferences.
 * Changes to gold, diamonds and pending rewards are posted on the default EventBus as messages 1,
 * 2 and 3. Some values combine with other stores, such as the portal bonus in getLevelUpLimit.
 * reset zeroes the main fields, then clears the preferences file, the item bag, the research
 * database and the player state in turn.
 */
package cn.zalsara.suibian.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import de.greenrobot.event.EventBus;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.UnreceivedCountRequest;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.EventMessage;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.Grid;
import cn.zalsara.suibian.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserProfile {
    /**
     * Created lazily on the first getInstance() call, without locking.
     */
    private static UserProfile instance;

    private long gold = 0;
    private long currentGain = 0;
    private long maxGain = 0;
    private long lastSyncTime = 0;
    private long lastBattleTime = 0;
    private int diamonds = 0;
    private int pendingRewards;
    private Account account;
    private int manorCount = 0;
    private int occupiedCount;
    private Integer level;
    private Date vipEndTime;
    private Date premiumEndTime;
    private Date premiumPlusEndTime;

    public static UserProfile getInstance() {
        if (instance == null) {
            instance = new UserProfile();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return MyApplication.getContext().getSharedPreferences(MyApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
    }

    public void setManorCount(int manorCount) {
        this.manorCount = manorCount;
    }

    public void setCurrentGain(long currentGain) {
        this.currentGain = currentGain;
    }

    /**
     * Posts event 2 only on a real change, so repeated equal counts stay silent.
     */
    public void setDiamonds(int diamonds) {
        if (this.diamonds != diamonds) {
            this.diamonds = diamonds;
            EventBus.getDefault().post(new EventMessage(2));
        }
    }

    public void setLastBattleTime(long lastBattleTime) {
        this.lastBattleTime = lastBattleTime;
    }

    public void setGold(long gold) {
        this.gold = gold;
        // Unlike setDiamonds, this posts event 1 on every call, even when the amount is unchanged.
        EventBus.getDefault().post(new EventMessage(1));
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setLevelUpTimes(int levelUpTimes) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("levelup_times", levelUpTimes);
        editor.apply();
    }

    public void setMaxGain(long maxGain) {
        this.maxGain = maxGain;
    }

    public void setMercenaryEnergy(int energy) {
        // The energy is written only when the stored user level is above 1. Otherwise the call is
        // dropped and getMercenaryEnergy() keeps its old value or 0.
        if (getUserLevel().getLevel() > 1) {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("MERCENARY_ENERGY", energy);
            editor.apply();
        }
    }

    public void setOccupiedCount(int occupiedCount) {
        this.occupiedCount = occupiedCount;
    }

    public void setPendingRewards(int pendingRewards) {
        final int count = this.pendingRewards;
        // For non-negative counts, a sum of 0 means the old and new counts are both 0, so nothing
        // is stored or posted.
        if (count + pendingRewards == 0)
            return;

        this.pendingRewards = pendingRewards;
        // The product is 0 only when one side is 0, so event 3 fires on 0→3 or 3→0. A change such
        // as 3→5 is stored silently.
        if ((count * pendingRewards) == 0) {
            EventBus.getDefault().post(new EventMessage(3));
        }
    }

    public void saveUserLevel(ExpInfo lvl) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_level", new Gson().toJson(lvl));
        editor.apply();
    }

    public void setVipEndTime(Date vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setPremiumEndTime(Date premiumEndTime) {
        this.premiumEndTime = premiumEndTime;
    }

    public void setPremiumPlusEndTime(Date premiumPlusEndTime) {
        this.premiumPlusEndTime = premiumPlusEndTime;
    }

    /**
     * Kept both in memory and under VLV, which getLevel() reads on a fresh start.
     */
    public void setLevel(int level) {
        this.level = level;

        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("VLV", level);
        editor.apply();
    }

    public void markDailyBonus() {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        Date now = new Date();
        // Stores the claim time, which isDailyBonusAvailable() later checks against today.
        editor.putLong("DAILY_BONUS_DATE", now.getTime());
        editor.apply();
    }

    public void syncPendingRewards() {
        UnreceivedCountRequest request = new UnreceivedCountRequest(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                // The server count goes through setPendingRewards(), so the same event rules
                // apply. No error listener is passed.
                UserProfile.this.setPendingRewards(response);
            }
        }, null);
        ApiClient.getInstance().addRequest(request);
    }

    public void clearPrefs() {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Loaded lazily from the JSON written by saveAccount(). An account that fails parsing or
     * checkInfoState() is not cached, so this returns null and reads the preference again on the
     * next call.
     */
    public Account getAccount() {
        if (account == null) {
            SharedPreferences prefs = getPrefs();
            String accountText = prefs.getString("user_account", null);
            Account usr = null;
            try {
                if (accountText != null) {
                    Logger.log("user_account read from preferences");
                    usr = Account.formJsonString(accountText);
                    if (usr != null && usr.checkInfoState()) {
                        account = usr;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return account;
    }

    public int getManorCount() {
        return manorCount;
    }

    public long getCurrentGain() {
        return currentGain;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public long getLastBattleTime() {
        return lastBattleTime;
    }

    public long getGold() {
        return gold;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * Example: level 4 gives 500, level 10 gives 1500, level 13 gives 4000, plus the type 5 portal
     * bonus; the level is read through getLevel(), which loads the stored one in a new run.
     */
    public int getLevelUpLimit() {
        // Uses getLevel(), the VLV value, not the ExpInfo level from getUserLevel().
        int level = getLevel();
        PortalState portal = PortalState.getInstance();
        int limit = 0;
        int bonus = portal.getBonusType5();
        // This base formula applies up to level 9. Levels 10 and above are replaced below, with a
        // jump from 1500 at level 10 to 3000 at level 11.
        limit = (level + 1) * 100;
        if (level == 10) {
            limit = 1500;
        } else if (level >= 11) {
            limit = 3000 + (level - 11) * 500;
        }
        return limit + bonus;
    }

    public int getMaxLevelUpTimes() {
        int maxTimes = 1;
        // Non-premium players get a single level-up, whatever count is stored.
        if (!isPremium())
            return maxTimes;

        SharedPreferences prefs = getPrefs();
        final int N = prefs.getInt("levelup_times", 1);
        maxTimes = (getLevel() >= 10) ? 100 : 10;
        // The stored count is clamped between 1 and the cap: a stored 50 at level 8 gives 10, and
        // a stored 0 gives 1.
        return Math.min(maxTimes, Math.max(1, N));
    }

    public long getMaxGain() {
        return maxGain;
    }

    public int getMercenaryEnergy() {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt("MERCENARY_ENERGY", 0);
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }

    public int getPendingRewards() {
        return pendingRewards;
    }

    public ExpInfo getUserLevel() {
        SharedPreferences prefs = getPrefs();
        String str = prefs.getString("user_level", null);
        ExpInfo level = null;
        if (str != null) {
            Gson gson = new Gson();
            // Parsed afresh on every call; a missing value gives a new ExpInfo rather than null.
            level = gson.fromJson(str, new TypeToken<ExpInfo>(){}.getType());
        }
        if (level == null) {
            level = new ExpInfo();
        }

        return level;
    }

    public int getLevel() {
        if (level == null) {
            SharedPreferences prefs = getPrefs();
            level = prefs.getInt("VLV", 0);
        }
        return level;
    }

    public boolean isDailyBonusAvailable() {
        SharedPreferences prefs = getPrefs();
        // With no mark stored, the date is epoch 0, which is not today, so the bonus shows as
        // available before the first claim.
        long ms = prefs.getLong("DAILY_BONUS_DATE", 0);
        return DateUtils2.isNotToday(new Date(ms));
    }

    public boolean isPremium() {
        // Premium-plus time does not count here.
        return isVipActive() || isPremiumActive();
    }

    public boolean isVipActive() {
        Date now = new Date();
        // An end time equal to now already counts as expired, because after() is strict.
        return vipEndTime != null && vipEndTime.after(now);
    }

    public boolean isPremiumActive() {
        Date now = new Date();
        return premiumEndTime != null && premiumEndTime.after(now);
    }

    public boolean isPremiumPlusActive() {
        Date now = new Date();
        return premiumPlusEndTime != null && premiumPlusEndTime.after(now);
    }

    public void saveAccount(Account account) {
        // The cached copy carries these eight fields, while the preference stores the whole passed
        // object through Gson. getAccount() reads the preference only when the cache is null.
        Account acc = new Account();
        acc.accessToken = account.accessToken;
        acc.userIdentifier = account.userIdentifier;
        acc.avatarUrl = account.avatarUrl;
        acc.accessValidity = account.accessValidity;
        acc.refreshToken = account.refreshToken;
        acc.faction = account.faction;
        acc.nickname = account.nickname;
        acc.accountLoginTime = account.accountLoginTime;

        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_account", new Gson().toJson(account));
        editor.apply();
        this.account = acc;
    }

    /** The city guide's category tiles, in their order on the grid (their titles, as JSON). */
    public List<Grid> getGrids() {
        List<Grid> grids = new ArrayList<>();
        JSONArray titles;
        try {
            // A missing key gives "[]", and unparsable JSON also gives an empty list; each element
            // becomes one Grid built from its title.
            titles = new JSONArray(getPrefs().getString("grids", "[]"));
        } catch (JSONException e) {
            titles = new JSONArray();
        }
        for (int i = 0; i < titles.length(); i++) {
            grids.add(new Grid(titles.optString(i)));
        }
        return grids;
    }

    public void saveGrids(List<Grid> grids) {
        JSONArray titles = new JSONArray();
        for (Grid grid : grids) {
            // Only the titles are persisted, in list order, which getGrids() restores.
            titles.put(grid.title);
        }
        getPrefs().edit().putString("grids", titles.toString()).apply();
    }

    /** The city of the last location fix. */
    public void setCity(String city) {
        getPrefs().edit().putString("city", city).apply();
    }

    public void reset() {
        gold = 0;
        diamonds = 0;
        // setLevel(0) writes VLV, but clearPrefs() below wipes the whole file. The in-memory level
        // stays 0, so getLevel() does not read the file again.
        setLevel(0);
        manorCount = 0;
        occupiedCount = 0;
        vipEndTime = null;
        premiumEndTime = null;
        premiumPlusEndTime = null;
        account = null;

        // Clears the shared file that PortalState also uses, so the stored portal origin goes
        // along with the account, level, energy and grids.
        clearPrefs();
        ApiClient.getInstance().clearCache();
        UserItemBag.getInstance().clearItems();
        // Deleting the research file makes the next ResearchStore lookup copy the shipped data
        // again and resync the levels.
        ResearchStore.getInstance().deleteDatabase();
        PlayerState.getInstance().resetState();
    }
}
