/*
 * Type 6 effect carrying attack rate 1.0; apply does nothing.
 */
package cn.zalsara.suibian.models.battle.effects;

public class PlainEffect extends BattleEffect {

    public PlainEffect() {
        attackRate = 1.0f;
    }
}
