/*
 * Holds one research entry; parse fills only its id, remaining time, level, accelerate value and
 * data id, leaving cost, time, name, description and icon at their defaults for other code to set.
 */
package cn.zalsara.suibian.models;

import cn.zalsara.suibian.data.ResearchStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ResearchItem {

    public int baseCost;
    public int baseTime;
    public int researchId;
    public int dataId;
    public int surplusTime;
    public int level;
    public String desc;
    public int accelerateValue;
    public String iconUrl;
    public String name;

    public ResearchItem() {

    }

    public static ResearchItem parse(JSONObject jsonObject) throws JSONException {
        ResearchItem researchItem = new ResearchItem();
        researchItem.researchId = jsonObject.getInt("research_id");
        researchItem.surplusTime = jsonObject.getInt("surplus_time");
        researchItem.level = jsonObject.getInt("level");
        researchItem.accelerateValue = jsonObject.getInt("accelerate_value");
        researchItem.dataId = jsonObject.getInt("data_id");
        return researchItem;
    }

    /**
     * Reduces baseCost by 1% per level of research 22 from ResearchStore; e.g. baseCost 200 at
     * level 15 gives 200 * 0.85 = 170.
     */
    public float getDiscountedCost() {
        ResearchItem spd = ResearchStore.getInstance().findResearch(22);
        return (float) (this.baseCost * (1 - 0.01 * spd.level));
    }
}
