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
    public int level;
    public int usedPoints;
    public int unlockedSections;
    public List<TransportLine> lines = new ArrayList<>();
    private int type;
    private int branch;

    public static PropTalentStatus fromJson(JSONObject json) {
        PropTalentStatus status = new PropTalentStatus();
        status.id = json.optInt("id");
        status.level = json.optInt("level");
        status.usedPoints = json.optInt("used_points");
        status.unlockedSections = json.optInt("unlocked_sections");
        status.type = json.optInt("type");
        status.branch = json.optInt("branch");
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
}
