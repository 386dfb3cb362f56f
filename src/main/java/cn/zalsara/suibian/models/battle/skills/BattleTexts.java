package cn.zalsara.suibian.models.battle.skills;

import cn.zalsara.suibian.models.battle.BattleUnit;
import cn.zalsara.suibian.models.battle.effects.BattleEffect;
import cn.zalsara.suibian.utils.BattleSimulator;

/**
 * An active mercenary skill (ids 1000 to 1009, as models/MercenarySkill describes them) and the
 * text the fight playback shows when it fires ("S:label:id").
 */
public class BattleTexts {
    private static final String[] NAMES = {"强化攻击γ", "强化防御γ", "强化速度γ", "HP恢复γ", "燃烧攻击",
            "双倍攻击", "虚弱攻击", "腐蚀攻击", "缓慢攻击", "吸血攻击"};
    private static final int[] BOOSTS = {50, 100, 200, 300, 400};
    private static final int[] HEALS = {150, 300, 600, 900, 1200};
    // effect type and rounds for 1004..1009: burn, double, weak, corrosion, slow, drain
    private static final int[] EFFECT_TYPES = {5, 6, 7, 8, 1, 9};
    private static final int[] EFFECT_ROUNDS = {1, 0, 1, 1, 3, 0};

    public final int id;
    public final int level;

    private BattleTexts(int id, int level) {
        this.id = id;
        this.level = level;
    }

    /**
     * Null for an unknown id, or for a level outside 1..5 on the third-round skills 1000..1003.
     */
    public static BattleTexts create(int id, int level) {
        if (id < 1000 || id > 1009 || (id <= 1003 && (level < 1 || level > 5))) {
            return null;
        }
        return new BattleTexts(id, level);
    }

    public static String getText(int id) {
        return id >= 1000 && id <= 1009 ? NAMES[id - 1000] : "";
    }

    /**
     * 1000..1003 raise attack, defense, speed or hp in the third round; 1004..1009 fire with a
     * chance of (level + 1) * 5 percent and put an effect on the defender (burn, weak, corrosion,
     * slow) or on the attacker (double damage, drain).
     * @return true if the skill fired
     */
    public boolean apply(BattleSimulator sim, BattleUnit attacker, BattleUnit defender) {
        if (id <= 1003) {
            if (sim.getRound() != 3) {
                return false;
            }
            int value = id == 1003 ? HEALS[level - 1] : BOOSTS[level - 1];
            if (id == 1000) {
                attacker.attack += value;
            } else if (id == 1001) {
                attacker.defense += value;
            } else if (id == 1002) {
                attacker.speed += value;
            } else {
                attacker.hp += value;
            }
            sim.log("S:" + attacker.label + ":" + id);
            sim.log("E:" + attacker.label + ":" + (id - 999) + ":" + value);
            return true;
        }
        if (sim.getRandom().nextFloat() >= (level + 1) * 0.05f) {
            return false;
        }
        int type = EFFECT_TYPES[id - 1004];
        BattleEffect effect = BattleEffect.create(type, sim.getRound(), EFFECT_ROUNDS[id - 1004], 0);
        if (type == 6 || type == 9) {
            attacker.effects.add(effect);
        } else {
            defender.effects.add(effect);
        }
        sim.log("S:" + attacker.label + ":" + id);
        return true;
    }
}
