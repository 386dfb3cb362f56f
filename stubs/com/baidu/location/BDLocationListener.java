// Stand-in for the Baidu Location SDK (com.baidu.location), which no package registry serves.
// Written from this project's callers only; it is not the Baidu SDK.
package com.baidu.location;

/** Receives the fixes that {@link LocationClient} delivers, on the main thread. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    /** Point-of-interest results; this stand-in never produces any. */
    default void onReceivePoi(BDLocation location) {
    }
}
