package cn.zalsara.suibian.utils;

/**
 * A small deterministic generator (the classic 32-bit LCG of Numerical Recipes), so a battle
 * replays the same from the same seed.
 */
public class SeededRandom {

    private long state;

    public SeededRandom(long seed) {
        state = seed & 0xFFFFFFFFL;
    }

    /** The next value in [0, 1). */
    public float nextFloat() {
        state = (state * 1664525L + 1013904223L) & 0xFFFFFFFFL;
        return (float) (state / 4294967296.0);
    }
}
