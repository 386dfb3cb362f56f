/*
 * Holds one stronghold's owner card, camp, level, gold, gain, defense and upgrade data, parsed
 * from JSON by fromJson or moved between components as a Parcel. fromJson builds the owner card
 * from the same JSON object and sets each other field only when its key is present and not JSON
 * null. The army marker is never parsed; it is attached with setArmy or updateMarker and has to be
 * set before getRequiredPower runs. getUpgradeCost combines baseGain, level and discountValue with
 * the discount that PortalState supplies.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PortalState;

public class Stronghold implements Parcelable {

    public static final Parcelable.Creator<Stronghold> CREATOR = new Parcelable.Creator<Stronghold>() {
        @Override
        public Stronghold createFromParcel(Parcel source) {
            return new Stronghold(source);
        }

        @Override
        public Stronghold[] newArray(int size) {
            return new Stronghold[size];
        }
    };
    /**
     * Owner card. getCard replaces a null card with an empty UserProfile the first time it is
     * read, so callers of getCard never get null.
     */
    private UserProfile card;
    private int camp;
    private String category;
    private int level;
    private long gold;
    private long gain;
    private boolean show;
    private int distance;
    private DefaultMarker army;
    private long upgradeGold;
    private long upgradeGold10;
    private int upgradeGain;
    private int defense;
    private int defenseSeconds;
    private int baseGain;
    private int discountValue;

    public Stronghold() {
    }

    /**
     * Order must match writeToParcel exactly: card, camp, gold, gain, show, distance, level,
     * upgradeGold, upgradeGold10, upgradeGain, category, defense, defenseSeconds, baseGain,
     * discountValue, army.
     */
    protected Stronghold(Parcel in) {
        this.card = in.readParcelable(UserProfile.class.getClassLoader());
        this.camp = in.readInt();
        this.gold = in.readLong();
        this.gain = in.readLong();
        // show travels as a byte, 1 for true and 0 for false.
        this.show = in.readByte() != 0;
        this.distance = in.readInt();
        this.level = in.readInt();
        this.upgradeGold = in.readLong();
        this.upgradeGold10 = in.readLong();
        this.upgradeGain = in.readInt();
        this.category = in.readString();
        this.defense = in.readInt();
        this.defenseSeconds = in.readInt();
        this.baseGain = in.readInt();
        this.discountValue = in.readInt();
        // army is last in the stream and may be null, which readParcelable gives back as null.
        this.army = in.readParcelable(DefaultMarker.class.getClassLoader());
    }

    public static Stronghold fromJson(JSONObject json) throws JSONException {
        Stronghold stronghold = new Stronghold();
        // Owner fields are read from the top-level object itself, not from a nested one.
        stronghold.setCard(UserProfile.fromJson(json));
        if (!json.isNull("gold")) {
            stronghold.setGold(json.optLong("gold"));
        }
        if (!json.isNull("gain")) {
            stronghold.setGain(json.optLong("gain"));
        }
        if (!json.isNull("show")) {
            // The false fallback applies only when the value can't be read as a boolean, since
            // isNull has already excluded missing keys.
            stronghold.setShow(json.optBoolean("show", false));
        }
        if (!json.isNull("distance")) {
            stronghold.setDistance(json.optInt("distance"));
        }
        if (!json.isNull("level")) {
            stronghold.setLevel(json.optInt("level"));
        }
        if (!json.isNull("upgrade_gold")) {
            stronghold.setUpgradeGold(json.optLong("upgrade_gold"));
        }
        if (!json.isNull("upgrade_gold_10")) {
            stronghold.setUpgradeGold10(json.optLong("upgrade_gold_10"));
        }
        if (!json.isNull("upgrade_gain")) {
            stronghold.setUpgradeGain(json.optInt("upgrade_gain"));
        }
        if (!json.isNull("category")) {
            stronghold.setCategory(json.optString("category"));
        }
        if (!json.isNull("defense")) {
            stronghold.setDefense(json.optInt("defense"));
        }
        // baseGain, discountValue and camp have no setters, so fromJson writes these fields
        // directly.
        if (!json.isNull("base_gain")) {
            stronghold.baseGain = json.optInt("base_gain");
        }
        if (!json.isNull("discount_value")) {
            stronghold.discountValue = json.optInt("discount_value");
        }
        if (!json.isNull("camp")) {
            stronghold.camp = json.optInt("camp");
        }
        if (!json.isNull("defense_seconds")) {
            stronghold.defenseSeconds = json.optInt("defense_seconds");
        }
        return stronghold;
    }

    public void setUpgradeGain(int upgradeGain) {
        this.upgradeGain = upgradeGain;
    }

    public void setUpgradeGold(long upgradeGold) {
        this.upgradeGold = upgradeGold;
    }

    public void setUpgradeGold10(long upgradeGold10) {
        this.upgradeGold10 = upgradeGold10;
    }

    public void setCard(UserProfile card) {
        this.card = card;
    }

    public int getBaseGain() {
        return baseGain;
    }

    public int getDistance() {
        return distance;
    }

    public int getCamp() {
        return camp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLevel() {
        return level;
    }

    public DefaultMarker getArmy() {
        return army;
    }

    public long getGain() {
        return gain;
    }

    public long getGold() {
        return gold;
    }

    public int getDefense() {
        return defense;
    }

    public int getDefenseSeconds() {
        return defenseSeconds;
    }

    public long getUpgradeCost(int val) {
        // One upgrade costs baseGain grown 5% for each current level, truncated to long; baseGain
        // 1000 at level 0 gives 1000.
        long min_upgradegold = (long) (baseGain * Math.pow(1.05, level));
        // For val upgrades, each further step is the previous step times 1.05, truncated and added
        // to the sum. baseGain 1000, level 0, val 3 gives 1000 + 1050 + 1102 = 3152. A val of 1 or
        // less keeps the single step.
        if (val > 1) {
            long temp = min_upgradegold;
            for (int j = 0; j < val - 1; j++) {
                temp *= 1.05;
                min_upgradegold += temp;
            }

        }
        float upgradeDiscount = PortalState.getInstance().getBonusType2();
        // Applies the stronghold's percentage discount, then PortalState's fractional bonus. 3152
        // with discountValue 10 and bonus 0.2 gives 3152 * 0.9 * 0.8 = 2269.44, truncated to 2269.
        min_upgradegold = (long) (min_upgradegold * (1 - (double) discountValue / 100) * (1.0 - upgradeDiscount));
        return min_upgradegold;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public UserProfile getCard() {
        return card == null ? card = new UserProfile() : card;
    }

    /**
     * Uses this stronghold's distance instead of a fixed base: distance 800 plus bonus 100 gives
     * 900, so an army at 1000 needs 900 and one at 850 needs 0. army has to be set first.
     */
    public int getRequiredPower() {
        int miningBaseAmount = distance + (PortalState.getInstance().getBonusType6());
        return (army.getDistance() < miningBaseAmount ? 0 : miningBaseAmount);
    }

    public boolean isShow() {
        return show;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Applies this detail to the marker it was loaded for and attaches the marker as the army.
     */
    public void updateMarker(DefaultMarker marker) {
        marker.level = level;
        marker.defense = defense;
        // The marker gets this detail's level and defense before it is kept, so both show the same
        // values afterwards.
        army = marker;
    }

    public void setArmy(DefaultMarker army) {
        this.army = army;
    }

    public void setGain(long gain) {
        this.gain = gain;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public void setDefenseSeconds(int defenseSeconds) {
        this.defenseSeconds = defenseSeconds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class, which lets the Parcel constructor read card
        // and army back with their class loaders.
        dest.writeParcelable(this.card, flags);
        dest.writeInt(this.camp);
        dest.writeLong(this.gold);
        dest.writeLong(this.gain);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeInt(this.distance);
        dest.writeInt(this.level);
        dest.writeLong(this.upgradeGold);
        dest.writeLong(this.upgradeGold10);
        dest.writeInt(this.upgradeGain);
        dest.writeString(this.category);
        dest.writeInt(this.defense);
        dest.writeInt(this.defenseSeconds);
        dest.writeInt(this.baseGain);
        dest.writeInt(this.discountValue);
        dest.writeParcelable(this.army, flags);
    }
}
