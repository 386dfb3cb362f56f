package cn.zalsara.suibian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.battle.BattleUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BattleSimulatorTest {
    private static AttackTarget unit(int hp, int attack, int defense, int speed, long seed, String... skills) {
        AttackTarget t = new AttackTarget();
        t.hp = hp;
        t.attack = attack;
        t.defense = defense;
        t.speed = speed;
        t.seed = seed;
        t.owner = new UserProfile();
        t.skills = Arrays.asList(skills);
        return t;
    }

    @Test
    public void fasterSideStrikesFirstAndItemRaisesAttack() {
        List<String> log = new ArrayList<>();
        assertTrue(BattleSimulator.fight(unit(1000, 200, 100, 300, 1), unit(100, 100, 100, 100, 1), 0, log));
        // base 250 (power 1000 + hp / 4, times 0.2), ratio 1 + 100 / 200
        assertEquals(Arrays.asList("R:1", "AB:0:375", "W:A"), log);

        log.clear();
        BattleSimulator.fight(unit(1000, 200, 100, 300, 1), unit(100, 100, 100, 100, 1), 121, log);
        assertEquals(Arrays.asList("I:121", "R:1", "AB:0:395", "W:A"), log);
        AttackTarget t = unit(1, 83, 1, 1, 1);
        assertFalse(BattleSimulator.applyItem(t, 109));
        assertTrue(BattleSimulator.applyItem(t, 121));
        assertEquals(99, t.attack);
    }

    @Test
    public void closeSpeedsDrawTheOrderFromTheDefendersSeed() {
        for (long seed : new long[]{3, 11}) {
            List<String> log = new ArrayList<>();
            BattleSimulator.fight(unit(5000, 100, 100, 100, 0), unit(5000, 100, 100, 100, seed), 0, log);
            boolean aFirst = new SeededRandom(seed).nextFloat() < 0.5f;
            assertTrue(log.get(1).startsWith(aFirst ? "AB:" : "BA:"));
            List<String> again = new ArrayList<>();
            BattleSimulator.fight(unit(5000, 100, 100, 100, 0), unit(5000, 100, 100, 100, seed), 0, again);
            assertEquals(log, again);
        }
    }

    @Test
    public void thirdRoundSkillFiresOnceAndUnknownSkillIsSkipped() {
        List<String> log = new ArrayList<>();
        BattleSimulator.fight(unit(10000, 100, 100, 300, 1, "1000:1", "2000:3"),
                unit(10000, 100, 100, 100, 1), 0, log);
        int skill = log.indexOf("S:A:1000");
        assertEquals("R:3", log.get(skill - 1));
        assertEquals("E:A:1:50", log.get(skill + 1));
        assertEquals(skill, log.lastIndexOf("S:A:1000"));

        BattleUnit skipped = new BattleUnit(unit(1, 1, 1, 1, 1, "999:1", "1000:1"), "A");
        assertNotNull(skipped.owner);
        assertEquals(1, skipped.skills.size());
    }

    @Test
    public void closeHpNeverReportsACertainWin() {
        float rate = BattleSimulator.estimateWinRate(unit(1000, 900, 100, 300, 1), unit(900, 10, 10, 10, 5), 0);
        assertTrue(rate < 1f && rate >= 0.9f);
    }
}
