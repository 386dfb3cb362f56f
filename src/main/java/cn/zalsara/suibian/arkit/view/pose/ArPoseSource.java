package cn.zalsara.suibian.arkit.view.pose;

/**
 * Supplies an AR tracking state as an int and the current pose as a float array.
 */
public interface ArPoseSource {
    int getTrackingState();

    float[] getPoseMatrix();
}
