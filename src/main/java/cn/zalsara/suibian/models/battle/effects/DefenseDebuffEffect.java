/*
 * Type 8 effect carrying defense rate -0.5; apply does nothing.
 */
package cn.zalsara.suibian.models.battle.effects;

public class DefenseDebuffEffect extends BattleEffect {
    public DefenseDebuffEffect() {
        defenseRate = -0.5f;
    }
}
