/*
 * Declares a callback with one no-argument method and no result.
 */
package cn.zalsara.suibian.views;

public interface ActionCallback {
    void call();
}
