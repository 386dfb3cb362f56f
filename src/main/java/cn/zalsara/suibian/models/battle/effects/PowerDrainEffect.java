/*
 * Type 5 effect that, while active, lowers the target's hp by 12% of the attacker's power.
 */
package cn.zalsara.suibian.models.battle.effects;

import cn.zalsara.suibian.models.battle.BattleUnit;
import cn.zalsara.suibian.utils.BattleSimulator;

public class PowerDrainEffect extends BattleEffect {
    @Override
    public void apply(BattleSimulator sim, BattleUnit target, BattleUnit attacker) {
        // Truncated toward zero: power 1000 gives 120, power 8 gives 0.
        int loss = (int) (attacker.power * 0.12f);
        target.hp -= loss;
        sim.log("E:" + target.label + ":" + type + ":" + loss);
    }
}
