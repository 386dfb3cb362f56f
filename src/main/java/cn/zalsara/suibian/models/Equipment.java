/*
 * Holds one equipment slot's level, energy and upgrade crystal, parsed from JSON with the caller
 * supplying the slot index, and derives the total energy and crystal costs from the level alone.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Equipment {

    public int index;
    public int level;
    public int energy;
    public int upCrystal;

    public static Equipment fromJson(JSONObject json, int index) throws JSONException {
        Equipment e = new Equipment();
        e.index = index;
        e.level = json.getInt("equipment_level");
        e.energy = json.getInt("equipment_energy");
        e.upCrystal = json.getInt("equipment_up_crystal");
        return e;
    }

    public int getTotalEnergyCost() {
        int cost = 0;
        // Each level costs 4 energy per block of ten: levels 0 to 9 cost 4 each and 10 to 19 cost
        // 8. Level 12 gives 10*4 + 2*8 = 56.
        for (int i = 0; i < level; ++i) {
            cost += (i / 10 + 1) * 4;
        }
        return cost;
    }

    public int getCrystalCost() {
        // Level 3 gives 3*4*18 = 216; level 0 gives 0.
        return level * (level + 1) * 18;
    }
}
