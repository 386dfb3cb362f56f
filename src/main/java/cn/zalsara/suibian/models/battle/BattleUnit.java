/*
 * Wraps an AttackTarget as a fighting unit: it copies the target's stats, keeps its starting hp as
 * power, turns its "id:value" skill strings into BattleTexts, and starts with no effects.
 */
package cn.zalsara.suibian.models.battle;

import cn.zalsara.suibian.models.battle.effects.BattleEffect;
import cn.zalsara.suibian.models.battle.skills.BattleTexts;

import java.util.ArrayList;
import java.util.List;

public class BattleUnit extends AttackTarget {
    public int power;
    public List<BattleTexts> skills;
    public List<BattleEffect> effects;
    public String label;
    public AttackTarget target;

    public BattleUnit(AttackTarget unit, String label) {
        target = unit;
        owner = unit.owner;
        level = unit.level;
        speed = unit.speed;
        attack = unit.attack;
        hp = unit.hp;
        defense = unit.defense;
        props = unit.props;
        this.label = label;
        // power keeps the starting hp; PowerDrainEffect drains 12% of an attacker's power.
        power = hp;
        skills = new ArrayList<>();
        if (unit.skills != null) {
            for (String skill : unit.skills) {
                // E.g. "1005:3" becomes create(1005, 3), while "2100:1" and "7" are dropped; a
                // non-numeric part throws NumberFormatException out of the constructor.
                String[] sk = skill.split(":");
                if (sk.length == 2) {
                    if (Integer.parseInt(sk[0]) < 2000) {
                        BattleTexts b = BattleTexts.create(Integer.parseInt(sk[0]), Integer.parseInt(sk[1]));
                        if (b != null) {
                            skills.add(b);
                        } else {
                            // an unresolvable skill is skipped
                            continue;
                        }
                    }
                }
            }
        }
        effects = new ArrayList<>();
    }
}
