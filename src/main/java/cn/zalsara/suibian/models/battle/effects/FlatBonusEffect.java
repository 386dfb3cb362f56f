/*
 * Type 3 effect that, on each active call, adds its value to the target's attack and logs
 * "E:label:type:value".
 */
package cn.zalsara.suibian.models.battle.effects;

import cn.zalsara.suibian.models.battle.BattleUnit;
import cn.zalsara.suibian.utils.BattleSimulator;

public class FlatBonusEffect extends BattleEffect {
    @Override
    protected void apply(BattleSimulator sim, BattleUnit target, BattleUnit attacker) {
        // Not undone afterwards, so repeated calls stack: value 5 applied three times adds 15.
        target.attack += value;
        sim.log("E:" + target.label + ":" + type + ":" + value);
    }
}
