package cn.zalsara.suibian.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One prop-talent group (/api/prop/talentstatus2): its level, its lines (three columns of five
 * sections), how many sections are unlocked and the points spent on it.
 */
public class PropTalentStatus {

    public int id;
    /** The prop type the talent requests name the group by (prop_type). */
    public String skillId;
    public int level;
    public int usedPoints;
    public int unlockedSections;
    public List<TransportLine> lines = new ArrayList<>();
    private int type;
    private int branch;
    private JSONArray coreCosts;
    private JSONArray pointCosts;
    private JSONArray requiredCounts;
    private JSONArray requiredLevels;

    public static PropTalentStatus fromJson(JSONObject json) {
        PropTalentStatus status = new PropTalentStatus();
        status.id = json.optInt("id");
        status.level = json.optInt("level");
        status.usedPoints = json.optInt("used_points");
        status.unlockedSections = json.optInt("unlocked_sections");
        status.type = json.optInt("type");
        status.branch = json.optInt("branch");
        status.skillId = json.optString("prop_type");
        status.coreCosts = table(json, "core_cost");
        status.pointCosts = table(json, "point_cost");
        status.requiredCounts = table(json, "required_count");
        status.requiredLevels = table(json, "required_level");
        JSONArray array = json.optJSONArray("lines");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                status.lines.add(TransportLine.fromJson(array.optJSONObject(i)));
            }
        }
        return status;
    }

    public int getType() {
        return type;
    }

    public int getBranch() {
        return branch;
    }

    /** Cores (or shards, type 1) the group's given level costs. */
    public int getCoreCost(int level) {
        return valueAt(coreCosts, level);
    }

    /** Talent points the group's given level costs. */
    public int getPointCost(int level) {
        return valueAt(pointCosts, level);
    }

    /** Items (prop 72 or 73) the given section needs to unlock. */
    public int getRequiredCount(int section) {
        return valueAt(requiredCounts, section);
    }

    /** Score the given section needs to unlock. */
    public int getRequiredLevel(int section) {
        return valueAt(requiredLevels, section);
    }

    /** A table by level (from 1) is a JSON array; a single number holds for every level. */
    private static JSONArray table(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? array : new JSONArray().put(json.optInt(key));
    }

    /** The table's entry for level (from 1); past its end the last entry holds. */
    private static int valueAt(JSONArray table, int level) {
        return table.optInt(Math.max(0, Math.min(level, table.length()) - 1));
    }
}
