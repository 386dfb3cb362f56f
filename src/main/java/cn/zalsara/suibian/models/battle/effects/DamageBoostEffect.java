/*
 * Type 9 effect carrying damage rate 0.5; apply does nothing.
 */
package cn.zalsara.suibian.models.battle.effects;

public class DamageBoostEffect extends BattleEffect {
    public DamageBoostEffect() {
        damageRate = 0.5f;
    }
}
