/*
 * Holds a snapshot of ore and crystal amounts, per-ore gain rates, storage limits, category counts
 * and a smelt speed as public int fields. parse fills every field from one flat JSON object, and
 * there are no setters, so callers read and write the fields directly.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class MineResources {
    public int redOre;
    public int yellowOre;
    public int blueOre;
    public int redOreGain;
    public int yellowOreGain;
    public int blueOreGain;
    public int orangeCrystal;
    public int purpleCrystal;
    public int greenCrystal;
    public int redCrystal;
    public int yellowCrystal;
    public int blueCrystal;
    public int oreLimit;
    public int crystalLimit;
    public int newCategoryCount;
    public int newCategoryLimit;
    public int oreSmeltSpeed;

    /**
     * Every key is read with getInt, so a single missing or non-numeric key throws JSONException
     * and no partial object is returned; numeric strings such as "12" are still accepted.
     */
    public static MineResources parse(JSONObject obj) throws JSONException {

        MineResources mineResources = new MineResources();
        mineResources.redOre = obj.getInt("red_ore");
        mineResources.yellowOre = obj.getInt("yellow_ore");
        mineResources.blueOre = obj.getInt("blue_ore");
        mineResources.redCrystal = obj.getInt("red_crystal");
        mineResources.yellowCrystal = obj.getInt("yellow_crystal");
        mineResources.blueCrystal = obj.getInt("blue_crystal");

        mineResources.oreLimit = obj.getInt("ore_limit");
        mineResources.crystalLimit = obj.getInt("crystal_limit");
        mineResources.newCategoryCount = obj.getInt("new_category_count");
        mineResources.newCategoryLimit = obj.getInt("new_category_limit");

        mineResources.redOreGain = obj.getInt("red_ore_gain");
        mineResources.yellowOreGain = obj.getInt("yellow_ore_gain");
        mineResources.blueOreGain = obj.getInt("blue_ore_gain");
        mineResources.oreSmeltSpeed = obj.getInt("ore_smelt_speed");

        mineResources.orangeCrystal = obj.getInt("orange_crystal");
        mineResources.purpleCrystal = obj.getInt("purple_crystal");
        mineResources.greenCrystal = obj.getInt("green_crystal");

        return mineResources;
    }
}
