package cn.zalsara.suibian.models;

/**
 * The player's base as the game keeps it in PlayerState: building, department and research
 * levels, troop counts and flags. A fresh config has no base yet (baseLevel -1).
 */
public class GameConfig {

    public int mainBaseId;
    public int region;
    public int baseLevel = -1;
    public int researchLevel;
    public int scoutLevel;
    public int defendLevel;
    public int battleLevel;
    public int exploreLevel;
    public int combatLevel;
    public int defenseLevel;
    public int spyLevel;
    public int departmentLevel;
    public int exploreDeptLevel;
    public int researchDeptLevel;
    public int combatDeptLevel;
    public int defenseDeptLevel;
    public int spyDeptLevel;
    public int mercenaryLevel;
    public int mercenaryLevel1;
    public int mercenaryLevel2;
    public int mercenaryLevel3;
    public int mercenaryLevel4;
    public int mercenaryLevel5;
    public int infantry;
    public int ranged;
    public int siege;
    public int cavalry;
    public int navy;
    public int pulseCount;
    public int auraCount;
    public int pendingAttack;
    public int protectSeconds;
    public int researchFlag18;
    public int researchFlag20;
    public int researchFlag21;
}
