/*
 * Describes one role entry parsed from JSON and turns its numeric id and level into display text
 * and upgrade costs. fromJson fills id, level and count. getName picks a label from id alone,
 * getEffectText picks an effect text from id and then level, and getUpgradeCost builds the
 * resource map for going from level to level + 1. Unknown ids or levels fall back to the "????"
 * placeholder, and costs fall back to 9999 values. compareTo orders roles by id, so sorting a list
 * puts them in ascending id order.
 */
package cn.zalsara.suibian.models;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Role implements Comparable<Role> {

    /**
     * Selects the name and effect text; ids 0 to 7, 11, 12, 13, 15 and 16 have entries, and any
     * other id maps to "????".
     */
    public int id;
    /**
     * Effect texts cover levels 1 to 6 and show a placeholder for level 0; costs are defined for
     * levels 0 to 5.
     */
    public int level;
    /**
     * Filled by fromJson; the other methods here depend only on id and level.
     */
    public int count;

    /**
     * Each getInt throws JSONException when its key is missing or not numeric, so a partially
     * filled role is never returned.
     */
    public static Role fromJson(JSONObject obj) throws JSONException {
        Role r = new Role();
        r.id = obj.getInt("id");
        r.level = obj.getInt("level");
        r.count = obj.getInt("count");
        return r;
    }

    @Override
    public int compareTo(Role o) {
        // Compares the two ids widened to double, giving a negative, zero or positive result as
        // this id is lower, equal or higher; roles with equal ids compare as equal whatever their
        // level or count.
        return Double.compare(this.id, o.id);
    }

    public String getName() {
        // Returns a fixed label per known id; ids such as 8, 9, 10 and 14 go to the default
        // "????".
        switch (id) {
            case 0: return "采集者";
            case 1: return "采集者·红";
            case 2: return "采集者·黄";
            case 3: return "采集者·蓝";
            case 4: return "突击者";
            case 5: return "守护者";
            case 6: return "守望者";
            case 7: return "北极星";
            case 11: return "圣甲虫";
            case 12: return "极光塔";
            case 13: return "环游者";
            case 15: return "结晶研究所";
            case 16: return "破坏者";
            default: return "????";
        }
    }

    public String getEffectText() {
        // Every inner switch returns from all its branches, including its default, so control
        // never falls through to the next id; a new inner case without a return would run on into
        // the following id's switch.
        switch (id) {
            // For id 0 the gathering penalty shrinks by 2 points per level, from -50% at level 1
            // to -40% at level 6.
            case 0:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n红矿采集效率-50%\n黄矿采集效率-50%\n蓝矿采集效率-50%";
                    case 2: return "效果:\n红矿采集效率-48%\n黄矿采集效率-48%\n蓝矿采集效率-48%";
                    case 3: return "效果:\n红矿采集效率-46%\n黄矿采集效率-46%\n蓝矿采集效率-46%";
                    case 4: return "效果:\n红矿采集效率-44%\n黄矿采集效率-44%\n蓝矿采集效率-44%";
                    case 5: return "效果:\n红矿采集效率-42%\n黄矿采集效率-42%\n蓝矿采集效率-42%";
                    case 6: return "效果:\n红矿采集效率-40%\n黄矿采集效率-40%\n蓝矿采集效率-40%";
                    default: return "????";
                }
            // Ids 1 to 3 each raise one ore color's gathering rate from +50% at level 1 by 10
            // points per level, reaching +100% at level 6.
            case 1:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n红矿采集效率+50%";
                    case 2: return "效果:\n红矿采集效率+60%";
                    case 3: return "效果:\n红矿采集效率+70%";
                    case 4: return "效果:\n红矿采集效率+80%";
                    case 5: return "效果:\n红矿采集效率+90%";
                    case 6: return "效果:\n红矿采集效率+100%";
                    default: return "????";
                }
            case 2:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n黄矿采集效率+50%";
                    case 2: return "效果:\n黄矿采集效率+60%";
                    case 3: return "效果:\n黄矿采集效率+70%";
                    case 4: return "效果:\n黄矿采集效率+80%";
                    case 5: return "效果:\n黄矿采集效率+90%";
                    case 6: return "效果:\n黄矿采集效率+100%";
                    default: return "????";
                }
            case 3:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n蓝矿采集效率+50%";
                    case 2: return "效果:\n蓝矿采集效率+60%";
                    case 3: return "效果:\n蓝矿采集效率+70%";
                    case 4: return "效果:\n蓝矿采集效率+80%";
                    case 5: return "效果:\n蓝矿采集效率+90%";
                    case 6: return "效果:\n蓝矿采集效率+100%";
                    default: return "????";
                }
            // Ids 4, 5 and 6 each add 20 per level to one base stat, so level 3 shows +60 and
            // level 6 shows +120.
            case 4:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n基地攻击+20";
                    case 2: return "效果:\n基地攻击+40";
                    case 3: return "效果:\n基地攻击+60";
                    case 4: return "效果:\n基地攻击+80";
                    case 5: return "效果:\n基地攻击+100";
                    case 6: return "效果:\n基地攻击+120";
                    default: return "????";
                }
            case 5:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n基地防御+20";
                    case 2: return "效果:\n基地防御+40";
                    case 3: return "效果:\n基地防御+60";
                    case 4: return "效果:\n基地防御+80";
                    case 5: return "效果:\n基地防御+100";
                    case 6: return "效果:\n基地防御+120";
                    default: return "????";
                }
            case 6:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n基地速度+20";
                    case 2: return "效果:\n基地速度+40";
                    case 3: return "效果:\n基地速度+60";
                    case 4: return "效果:\n基地速度+80";
                    case 5: return "效果:\n基地速度+100";
                    case 6: return "效果:\n基地速度+120";
                    default: return "????";
                }
            // Id 7 adds 20 refining per level while id 12 adds 10 per level, so at level 4 they
            // read +80 and +40.
            case 7:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n矿物精炼效率+20";
                    case 2: return "效果:\n矿物精炼效率+40";
                    case 3: return "效果:\n矿物精炼效率+60";
                    case 4: return "效果:\n矿物精炼效率+80";
                    case 5: return "效果:\n矿物精炼效率+100";
                    case 6: return "效果:\n矿物精炼效率+120";
                    default: return "????";
                }
            // Id 11 raises the occupation limit by 2 per level, giving +12 at level 6.
            case 11:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n矿分类占领上限+2";
                    case 2: return "效果:\n矿分类占领上限+4";
                    case 3: return "效果:\n矿分类占领上限+6";
                    case 4: return "效果:\n矿分类占领上限+8";
                    case 5: return "效果:\n矿分类占领上限+10";
                    case 6: return "效果:\n矿分类占领上限+12";
                    default: return "????";
                }
            case 12:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n矿物精炼效率+10";
                    case 2: return "效果:\n矿物精炼效率+20";
                    case 3: return "效果:\n矿物精炼效率+30";
                    case 4: return "效果:\n矿物精炼效率+40";
                    case 5: return "效果:\n矿物精炼效率+50";
                    case 6: return "效果:\n矿物精炼效率+60";
                    default: return "????";
                }
            // Id 13 adds 1 per level to the daily exploration task time, so level 5 shows +5.
            case 13:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n每日探索任务时间+1";
                    case 2: return "效果:\n每日探索任务时间+2";
                    case 3: return "效果:\n每日探索任务时间+3";
                    case 4: return "效果:\n每日探索任务时间+4";
                    case 5: return "效果:\n每日探索任务时间+5";
                    case 6: return "效果:\n每日探索任务时间+6";
                    default: return "????";
                }
            // Id 15 cuts the advanced crystal synthesis time by one hour per level, six hours at
            // level 6.
            case 15:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n高级结晶合成时间降低1小时";
                    case 2: return "效果:\n高级结晶合成时间降低2小时";
                    case 3: return "效果:\n高级结晶合成时间降低3小时";
                    case 4: return "效果:\n高级结晶合成时间降低4小时";
                    case 5: return "效果:\n高级结晶合成时间降低5小时";
                    case 6: return "效果:\n高级结晶合成时间降低6小时";
                    default: return "????";
                }
            // Id 16 raises base power by 2% per level, from +2% at level 1 to +12% at level 6.
            case 16:
                switch (level) {
                    case 0: return "效果:\n????";
                    case 1: return "效果:\n基地战力+2%";
                    case 2: return "效果:\n基地战力+4%";
                    case 3: return "效果:\n基地战力+6%";
                    case 4: return "效果:\n基地战力+8%";
                    case 5: return "效果:\n基地战力+10%";
                    case 6: return "效果:\n基地战力+12%";
                    default: return "????";
                }
        }
        // Reached only for ids with no outer case, since every listed id returns inside its inner
        // switch.
        return "????";
    }

    // Resources needed to reach the next level
    public Map<String, Integer> getUpgradeCost() {
        // A new map is built on each call, so a caller may change it without affecting later
        // results.
        Map<String, Integer> m = new HashMap<>();
        // These defaults stay when level + 1 is outside 1 to 6, for example at level 6 or a
        // negative level, giving 9999 for piece and the first three crystals and 0 for the other
        // three.
        int piece = 9999;
        int redCrystal = 9999;
        int yellowCrystal = 9999;
        int blueCrystal = 9999;
        int greenCrystal = 0;
        int orangeCrystal = 0;
        int purpleCrystal = 0;
        // Level 0 maps to case 1; level 3 maps to case 4, costing 120 pieces and 800 each of red,
        // yellow and blue crystal.
        switch (level + 1) {
            case 1:
                piece = 30;
                redCrystal = 100;
                yellowCrystal = 100;
                blueCrystal = 100;
                break;
            case 2:
                piece = 30;
                redCrystal = 200;
                yellowCrystal = 200;
                blueCrystal = 200;
                break;
            case 3:
                // From here on the red, yellow and blue cost doubles each step: 200, 400, 800,
                // then 1600.
                piece = 60;
                redCrystal = 400;
                yellowCrystal = 400;
                blueCrystal = 400;
                break;
            case 4:
                piece = 120;
                redCrystal = 800;
                yellowCrystal = 800;
                blueCrystal = 800;
                break;
            case 5:
                piece = 180;
                redCrystal = 1600;
                yellowCrystal = redCrystal;
                blueCrystal = yellowCrystal;
                break;
            // The last step, to level 6, needs 360 pieces and 1600 each of green, orange and
            // purple crystal, and none of the first three colors.
            case 6:
                piece = 360;
                redCrystal = 0;
                yellowCrystal = 0;
                blueCrystal = 0;
                greenCrystal = 1600;
                orangeCrystal = greenCrystal;
                purpleCrystal = orangeCrystal;
                break;
        }
        // All seven keys are put on every call, so callers can read any of them without a null
        // check.
        m.put("piece", piece);
        m.put("redCrystal", redCrystal);
        m.put("yellowCrystal", yellowCrystal);
        m.put("blueCrystal", blueCrystal);
        m.put("greenCrystal", greenCrystal);
        m.put("orangeCrystal", orangeCrystal);
        m.put("purpleCrystal", purpleCrystal);
        return m;
    }
}
