/*
 * Base type for timed battle effects: create maps a type code to a subclass and sets its round
 * window, and applyIfActive runs the subclass's apply only while the simulator's round lies in
 * that window. Rate fields default to 0 here and are set by subclass constructors.
 */
package cn.zalsara.suibian.models.battle.effects;

import cn.zalsara.suibian.models.battle.BattleUnit;
import cn.zalsara.suibian.utils.BattleSimulator;

public class BattleEffect {
    public int type;
    public int startRound;
    public int endRound;
    public float attackRate;
    public float defenseRate;
    public float damageRate;
    public int value;

    /**
     * Returns null for any type code other than 1 and 3 to 9, so callers must check.
     */
    public static BattleEffect create(int type, int startRound, int eff, int value) {
        BattleEffect effect = null;
        switch (type) {
            case 1:
                effect = new SimpleEffect();
                break;
            case 3:
                effect = new FlatBonusEffect();
                break;
            case 4:
                effect = new ReserveEffect();
                break;
            case 5:
                effect = new PowerDrainEffect();
                break;
            case 6:
                effect = new PlainEffect();
                break;
            case 7:
                effect = new AttackDebuffEffect();
                break;
            case 8:
                effect = new DefenseDebuffEffect();
                break;
            case 9:
                effect = new DamageBoostEffect();
                break;
        }
        if (effect != null) {
            effect.type = type;
            effect.startRound = startRound;
            // The window is inclusive at both ends: startRound 2 with eff 3 gives endRound 6,
            // active in rounds 2 to 6.
            effect.endRound = startRound + eff + 1;
            effect.value = value;
        }
        return effect;
    }

    protected void apply(BattleSimulator sim, BattleUnit target, BattleUnit attacker) {
    }

    public void applyIfActive(BattleSimulator sim, BattleUnit target, BattleUnit attacker) {
        if (endRound >= sim.getRound() && startRound <= sim.getRound()) {
            apply(sim, target, attacker);
        }
    }
}
