/*
 * Receives each new display rotation that OrientationTracker detects.
 */
package cn.zalsara.suibian.arkit.camera;

public interface RotationListener {
    void onRotationChanged(int rotation);
}
