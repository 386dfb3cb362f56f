package cn.zalsara.suibian.utils;

import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.battle.BattleUnit;
import cn.zalsara.suibian.models.battle.effects.BattleEffect;
import cn.zalsara.suibian.models.battle.skills.BattleTexts;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates combat between two units.
 */
public class BattleSimulator {
    private int round;
    private BattleUnit combatantA;
    private BattleUnit combatantB;
    private SeededRandom random;
    private int itemId;
    private List<String> logEntries;

    /**
     * @param a combatant A
     * @param b combatant B
     * @param itemId item applied to A before the fight
     * @param logger list to add log entries to, optional
     * @param random random number generator, or null to create from B's seed
     */
    public BattleSimulator(AttackTarget a, AttackTarget b, int itemId,
                           List<String> logger, SeededRandom random) {
        combatantA = new BattleUnit(a, "A");
        combatantB = new BattleUnit(b, "B");
        if (random != null) {
            this.random = random;
        } else {
            // Without a shared generator, the sequence comes from B's seed, so the same A, B and
            // item always replay the same fight.
            this.random = new SeededRandom(b.seed);
        }
        this.itemId = itemId;
        logEntries = logger;
    }

    /**
     * Resolves one strike. Defense rates are summed before skills trigger, attack and damage rates
     * after, so a skill fired now boosts this strike but cannot lower the defender's reduction.
     */
    private void resolveAttack(BattleUnit attacker, BattleUnit defender) {
        float ra = 1f;
        for (BattleEffect p : defender.effects) {
            ra -= p.defenseRate;
        }
        triggerSkills(attacker, defender);

        float rb = 0f;
        for (BattleEffect p : attacker.effects) {
            ra += p.attackRate;
            rb += p.damageRate;
        }

        // Base damage.
        int baseAttack = attacker.hp > attacker.power ?
                (int) (attacker.hp * 0.25) :
                (int) ((attacker.power + attacker.hp * 0.25) * 0.2);

        // Attack and defense.
        float powerRatio = attacker.attack > defender.defense ?
                1f + (attacker.attack - defender.defense) / (100f + (attacker.attack - defender.defense))
                :
                1f - (defender.defense - attacker.attack) / (100f + 2f * (defender.defense - attacker.attack));

        // Final damage with effect modifiers.
        int damage = (int) (baseAttack * powerRatio * ra);
        defender.hp -= damage;

        // Construct combat information.
        log(attacker.label + defender.label + ":0:" + damage);

        // Trigger attacker's damage absorption.
        if (rb > 0.0F) {
            // Absorption is a fraction of the damage actually dealt this strike, truncated to an
            // int.
            int absorb = (int) (rb * damage);
            attacker.hp += absorb;
            log("E:" + attacker.label + ":4:" + absorb);
        }
    }

    private void useItem(int itemId) {
        if (applyItem(combatantA, itemId)) {
            log("I:" + itemId);
        }
    }

    /**
     * B's effects run before A's. Expired ones are collected and removed after each loop, because
     * removing inside a for-each would throw ConcurrentModificationException. An effect is still
     * applied in its endRound and dropped once round passes it.
     */
    private void applyEffects() {
        ArrayList<BattleEffect> appliedEffects = new ArrayList<>();

        // Apply B's effects on A.
        for (BattleEffect p : combatantB.effects) {
            p.applyIfActive(this, combatantB, combatantA);
            if (p.endRound < round) {
                appliedEffects.add(p);
            }
        }
        combatantB.effects.removeAll(appliedEffects);
        appliedEffects.clear();

        // Apply A's effects on B.
        for (BattleEffect p : combatantA.effects) {
            p.applyIfActive(this, combatantA, combatantB);
            if (p.endRound < round) {
                appliedEffects.add(p);
            }
        }
        combatantA.effects.removeAll(appliedEffects);
    }

    private boolean isOver() {
        return combatantA.hp <= 0 || combatantB.hp <= 0;
    }

    /**
     * Simulates a battle.
     * @return true if A won, false if B won.
     */
    public static boolean fight(AttackTarget a, AttackTarget b, int itemId,
                                List<String> logger) {
        return simulate(a, b, itemId, logger, null);
    }

    /**
     * Simulates a battle.
     * @param random may be null
     * @return true if A won, false if B won.
     */
    public static boolean simulate(AttackTarget a, AttackTarget b, int itemId,
                                   List<String> logger, SeededRandom random) {
        return new BattleSimulator(a, b, itemId, logger, random).runBattle();
    }

    private boolean runBattle() {
        // A missing target on either side counts as a loss for A.
        if (combatantA.target == null || combatantB.target == null) {
            return false;
        }

        // Use item.
        useItem(itemId);

        round = 0;
        BattleUnit attacker;
        BattleUnit defender;
        // A always fills the attacker role, so attackerFirst means A strikes first.
        attacker = combatantA;
        defender = combatantB;

        while (!isOver()) {
            ++round;
            log("R:" + round);
            applyEffects();
            // Effects can end the fight before anyone strikes.
            if (isOver()) {
                break;
            }
            boolean attackerFirst; // true if A strikes first this round

            // Speed: the faster one has a higher probability of attacking first.
            float speedDiff = attacker.speed - defender.speed;

            // Beyond a gap of 100 the order is fixed. Otherwise, for example, a gap of +40 gives A
            // a 0.5 + 0.2 = 0.7 chance of striking first.
            if (Math.abs(speedDiff) > 100f) {
                attackerFirst = attacker.speed > defender.speed;
            } else {
                attackerFirst = random.nextFloat() < (0.5f + (speedDiff * 0.5f / 100f));
            }

            if (attackerFirst) {
                // Attack.
                resolveAttack(attacker, defender);
                // Checked after every strike so a defeated unit never counters.
                if (isOver()) {
                    break;
                }
                // Counter.
                resolveAttack(defender, attacker);
                if (isOver()) {
                    break;
                }
            } else {
                // Counter.
                resolveAttack(defender, attacker);
                if (isOver()) {
                    break;
                }
                // Attack.
                resolveAttack(attacker, defender);
                if (isOver()) {
                    break;
                }
            }
        }
        // End of combat. The one with hp above zero wins.
        if (defender.hp > 0) {
            log("W:B");
            return false;
        } else {
            log("W:A");
            return true;
        }
    }

    /**
     * Skills are tried in list order; only the first that applies fires, and it is removed so it
     * fires once per battle.
     */
    private void triggerSkills(BattleUnit attacker, BattleUnit defender) {
        List<BattleTexts> applied = new ArrayList<>();
        for (BattleTexts p : attacker.skills) {
            if (p.apply(this, attacker, defender)) {
                applied.add(p);
                break; // Only one skill is used per attack.
            }
        }
        attacker.skills.removeAll(applied);
    }

    /**
     * Uses an item.
     * @param target will be modified
     * @return false if item is invalid
     */
    public static boolean applyItem(AttackTarget target, int itemId) {
        // Ids outside 110..127 change nothing and report invalid.
        if (itemId < 110 || itemId > 127) {
            return false;
        }
        switch (itemId) {
            case 127:
                // Percentage boosts truncate: speed 83 becomes (int) 99.6 = 99.
                target.speed = (int) (target.speed + target.speed * 0.2);
                break;
            case 126:
                target.speed = (int) (target.speed + target.speed * 0.1);
                break;
            case 125:
                target.speed = (int) (target.speed + target.speed * 0.05);
                break;
            case 124:
                target.defense = (int) (target.defense + target.defense * 0.2);
                break;
            case 123:
                target.defense = (int) (target.defense + target.defense * 0.1);
                break;
            case 122:
                target.defense = (int) (target.defense + target.defense * 0.05);
                break;
            case 121:
                target.attack = (int) (target.attack + target.attack * 0.2);
                break;
            case 120:
                target.attack = (int) (target.attack + target.attack * 0.1);
                break;
            case 119:
                target.attack = (int) (target.attack + target.attack * 0.05);
                break;
            case 118:
                target.speed += 50;
                break;
            case 117:
                target.defense += 50;
                break;
            case 116:
                target.attack += 50;
                break;
            case 115:
                target.speed += 25;
                break;
            case 114:
                target.defense += 25;
                break;
            case 113:
                target.attack += 25;
                break;
            case 112:
                target.speed += 10;
                break;
            case 111:
                target.defense += 10;
                break;
            case 110:
                target.attack += 10;
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * Fights 500 times and returns the approximate win rate.
     */
    public static float estimateWinRate(AttackTarget a, AttackTarget b, int itemId) {
        // A single generator is shared across all runs, so each run continues the sequence and the
        // fights differ.
        SeededRandom random = new SeededRandom(b.seed);

        final int repeat = 500;
        // Win count.
        int count = 0;

        // Drawn before any fight, so it consumes the first value of the sequence.
        float randomOffset = random.nextFloat();
        for (int i = 0; i < repeat; ++i) {
            // Share the generator so each fight is different.
            if (BattleSimulator.simulate(a, b, itemId, null, random)) {
                ++count;
            }
        }
        float winRate = (float) count / repeat;

        // If hp diff is small, avoid reporting a certain win or loss.
        if (Math.abs(a.hp - b.hp) < 200) {
            // The offset falls below 0.1, so a close matchup reports between 0 and 0.1 instead of
            // 0, and between 0.9 and 1 instead of 1.
            randomOffset *= 0.1f;
            if (winRate == 0f) {
                winRate = randomOffset;
            }
            if (winRate == 1f) {
                winRate = 1f - randomOffset;
            }
        }
        return winRate;
    }

    public void log(String entry) {
        if (logEntries != null) {
            logEntries.add(entry);
        }
    }

    public SeededRandom getRandom() {
        return random;
    }

    public int getRound() {
        return round;
    }
}
