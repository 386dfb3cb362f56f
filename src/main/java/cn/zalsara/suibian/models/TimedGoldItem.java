/*
 * Holds one timed gold item: its id, level, description, status, gold needed and total, remaining
 * and total minutes, and whether it can be operated. fromJson reads every key with a get method
 * and throws JSONException if any is missing. Setters let callers update these values after
 * parsing. getRemainingSlots maps the item id to a fixed threshold and reports it only while the
 * caller's own count is below that threshold.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedGoldItem {

    private int id;
    private int level;
    private String description;
    private int status;
    private long needGold;
    private long totalGold;
    private int surplusMinutes;
    private int totalMinutes;
    private boolean canOperation;

    public static TimedGoldItem fromJson(JSONObject json) throws JSONException {
        TimedGoldItem item = new TimedGoldItem();
        item.id = json.getInt("id");
        item.level = json.getInt("level");
        item.description = json.getString("description");
        item.status = json.getInt("status");
        item.needGold = json.getLong("need_gold");
        item.totalGold = json.getLong("total_gold");
        item.surplusMinutes = json.getInt("surplus_minutes");
        item.totalMinutes = json.getInt("total_minutes");
        item.canOperation = json.getBoolean("can_operation");
        // "type" must be present, but its value is not used
        json.getString("type").equals("public");
        return item;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public long getNeedGold() {
        return needGold;
    }

    public int getSurplusMinutes() {
        return surplusMinutes;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public boolean isCanOperation() {
        return canOperation;
    }

    /**
     * Each known id has its own threshold: ids 1 to 4 and 7 use their own number, id 5 uses 6 and
     * id 6 uses 10. The full threshold is returned, not the difference, so id 3 with own 1 gives 3
     * and with own 3 gives 0. An unknown id always returns 10 whatever own is.
     */
    public int getRemainingSlots(int own) {
        switch (id) {
            case 1:
                return own < 1 ? 1 : 0;
            case 2:
                return own < 2 ? 2 : 0;
            case 3:
                return own < 3 ? 3 : 0;
            case 4:
                return own < 4 ? 4 : 0;
            case 5:
                return own < 6 ? 6 : 0;
            case 6:
                return own < 10 ? 10 : 0;
            case 7:
                return own < 7 ? 7 : 0;
            default:
                return 10;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNeedGold(long needGold) {
        this.needGold = needGold;
    }

    public void setSurplusMinutes(int surplusMinutes) {
        this.surplusMinutes = surplusMinutes;
    }

    public void setCanOperation(boolean canOperation) {
        this.canOperation = canOperation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

}
