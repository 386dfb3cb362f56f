/*
 * Holds one immutable int value that is set only through a constructor.
 */
package cn.zalsara.suibian.models;

public class IntWrapper {

    private int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    // The second argument is not used.
    public IntWrapper(int value, int ignored) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
