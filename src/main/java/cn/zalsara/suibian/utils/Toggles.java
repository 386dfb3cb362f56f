package cn.zalsara.suibian.utils;

public class Toggles {
    public static void setEnabled(boolean enabled) {
    }
}
