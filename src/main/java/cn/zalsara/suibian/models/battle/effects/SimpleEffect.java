/*
 * Type 1 effect with only base defaults: zero rates, no-op apply.
 */
package cn.zalsara.suibian.models.battle.effects;

public class SimpleEffect extends BattleEffect {
}
