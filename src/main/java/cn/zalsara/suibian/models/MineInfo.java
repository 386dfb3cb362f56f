/*
 * Gathers a mining reply into one object: the player's own base parsed from the top-level JSON,
 * the base nested under "bases", the ore id and count, a version number and the three department
 * values. The own base's owner is not read from JSON. fromJson fills it from the signed-in account
 * held by the data-layer UserProfile singleton, so that account has to be loaded first. The army
 * marker is not parsed either; it is attached later with setArmy, and getRequiredPower needs it.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.battle.AttackTarget;

public class MineInfo {

    private int oreId;
    private int oreCount;
    /**
     * Base amount that getRequiredPower raises by PortalState's bonus and compares with the army's
     * distance.
     */
    private int baseAmount = 1000;
    private float version;
    private AttackTarget ownBase;  //自己的基地
    private AttackTarget bases;
    private DefaultMarker army;
    private Departments departments;

    /** The own base's battle, defend and scout departments, in that order; 0 is one not built. */
    public static class Departments {
        public int first, second, third;
    }

    public static MineInfo fromJson(JSONObject json) throws JSONException {
        MineInfo info = new MineInfo();
        AttackTarget ownBase = AttackTarget.fromJson(json);
        AttackTarget bases = AttackTarget.fromJson(json.getJSONObject("bases"));
        // The fully qualified name selects the models UserProfile for the owner card, because the
        // imported UserProfile in this file is the data-layer singleton.
        cn.zalsara.suibian.models.UserProfile userProfile = new cn.zalsara.suibian.models.UserProfile();
        Account tempAccount = UserProfile.getInstance().getAccount();
        userProfile.setUserId(tempAccount.userIdentifier);
        userProfile.setNickname(tempAccount.nickname);
        userProfile.setCamp(tempAccount.faction);
        userProfile.setImageUrl(tempAccount.avatarUrl);
        ownBase.owner = userProfile;
        info.ownBase = ownBase;
        info.bases = bases;
        // get methods make ore_id, ore_count and version required. The department values below use
        // optInt, so a missing key becomes 0.
        info.oreId = json.getInt("ore_id");
        info.oreCount = json.getInt("ore_count");
        // Narrowed from double to float, so a version with more digits than a float holds is
        // rounded.
        info.version = (float) json.getDouble("version");
        info.departments = new Departments();
        info.departments.first = json.optInt("battle");
        info.departments.second = json.optInt("defend");
        info.departments.third = json.optInt("scout");
        return info;
    }

    public int getOreCount() {
        return oreCount;
    }

    public int getOreId() {
        return oreId;
    }

    public AttackTarget getBases() {
        return bases;
    }

    public Departments getDepartments() {
        return departments;
    }

    public DefaultMarker getArmy() {
        return army;
    }

    public AttackTarget getOwnBase() {
        return ownBase;
    }

    public float getVersion() {
        return version;
    }

    /**
     * Needs setArmy first, otherwise army is null and this throws. Example: baseAmount 1000 plus
     * bonus 200 needs 1200; an army 1500 m away returns 1200, 1100 m away returns 0.
     */
    public int getRequiredPower() {
        int miningBaseAmount = baseAmount + (PortalState.getInstance().getBonusType6());
        return (army.getDistance() < miningBaseAmount ? 0 : miningBaseAmount);
    }

    public void setBases(AttackTarget bases) {
        this.bases = bases;
    }

    public void setArmy(DefaultMarker army) {
        this.army = army;
    }
}
