/*
 * Holds one ore point parsed from JSON and orders ores by their type number.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class OreInfo implements Comparable<OreInfo> {
    public String poiId;
    public float residualEnergy;
    public int oreType;

    /**
     * All three keys are required. getString, getDouble and getInt throw JSONException when a key
     * is missing or cannot be converted. The energy is narrowed from double to float.
     */
    public static OreInfo fromJson(JSONObject object) throws JSONException {
        OreInfo ore = new OreInfo();
        ore.poiId = object.getString("poi_id");
        ore.residualEnergy = (float) object.getDouble("residual_energy");
        ore.oreType = object.getInt("ore_type");
        return ore;
    }

    @Override
    public int compareTo(OreInfo other) {
        return Double.compare(oreType, other.oreType);
    }
}
