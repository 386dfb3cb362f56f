/*
 * Type 7 effect carrying attack rate -0.4; apply does nothing.
 */
package cn.zalsara.suibian.models.battle.effects;

public class AttackDebuffEffect extends BattleEffect {
    public AttackDebuffEffect() {
        attackRate = -0.4f;
    }
}
