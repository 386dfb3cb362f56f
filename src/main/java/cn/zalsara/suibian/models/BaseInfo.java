package cn.zalsara.suibian.models;

import org.json.JSONObject;

/**
 * The reply of /api/base/baseinfo: the game config plus the base screen's state and its unread
 * news counts per building. BaseInfoRequest stores it in PlayerState as the game config.
 */
public class BaseInfo extends GameConfig {

    public int baseState;
    public int cp;
    public int mercenaryPoints;
    public int battleNews;
    public int defendNews;
    public int exploreNews;
    public int logNews;
    public int researchNews;
    public int scoutNews;

    public static BaseInfo fromJson(JSONObject json) {
        BaseInfo info = new BaseInfo();
        info.mainBaseId = json.optInt("main_base_id");
        info.region = json.optInt("region");
        info.baseLevel = json.optInt("base_level", -1);
        info.baseState = json.optInt("base_state", info.baseLevel == -1 ? -1 : 0);
        info.cp = json.optInt("cp");
        info.researchLevel = json.optInt("research_level");
        info.scoutLevel = json.optInt("scout_level");
        info.defendLevel = json.optInt("defend_level");
        info.battleLevel = json.optInt("battle_level");
        info.exploreLevel = json.optInt("explore_level");
        info.combatLevel = json.optInt("combat_level");
        info.defenseLevel = json.optInt("defense_level");
        info.spyLevel = json.optInt("spy_level");
        info.departmentLevel = json.optInt("department_level");
        info.exploreDeptLevel = json.optInt("explore_dept_level");
        info.researchDeptLevel = json.optInt("research_dept_level");
        info.combatDeptLevel = json.optInt("combat_dept_level");
        info.defenseDeptLevel = json.optInt("defense_dept_level");
        info.spyDeptLevel = json.optInt("spy_dept_level");
        info.mercenaryLevel = json.optInt("mercenary_level");
        info.mercenaryPoints = json.optInt("mercenary_points");
        info.mercenaryLevel1 = json.optInt("mercenary_level1");
        info.mercenaryLevel2 = json.optInt("mercenary_level2");
        info.mercenaryLevel3 = json.optInt("mercenary_level3");
        info.mercenaryLevel4 = json.optInt("mercenary_level4");
        info.mercenaryLevel5 = json.optInt("mercenary_level5");
        info.infantry = json.optInt("infantry");
        info.ranged = json.optInt("ranged");
        info.siege = json.optInt("siege");
        info.cavalry = json.optInt("cavalry");
        info.navy = json.optInt("navy");
        info.pulseCount = json.optInt("pulse_count");
        info.auraCount = json.optInt("aura_count");
        info.pendingAttack = json.optInt("pending_attack");
        info.protectSeconds = json.optInt("protect_seconds");
        info.researchFlag18 = json.optInt("research_flag18");
        info.researchFlag20 = json.optInt("research_flag20");
        info.researchFlag21 = json.optInt("research_flag21");
        info.battleNews = json.optInt("battle_news");
        info.defendNews = json.optInt("defend_news");
        info.exploreNews = json.optInt("explore_news");
        info.logNews = json.optInt("log_news");
        info.researchNews = json.optInt("research_news");
        info.scoutNews = json.optInt("scout_news");
        return info;
    }
}
