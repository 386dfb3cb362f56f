package cn.zalsara.suibian.utils;

import java.util.Random;

/**
 * A random sequence fixed by its seed, so a battle or a layout replays the same from the same
 * seed.
 */
public class SeededRandom extends Random {
    public SeededRandom(long seed) {
        super(seed);
    }
}
