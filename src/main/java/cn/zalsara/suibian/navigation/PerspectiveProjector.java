/*
 * Projects camera-space points to screen pixels with a pinhole model. The focal length comes from
 * the screen width and a horizontal field of view, which is 60 degrees until updateFocalLength is
 * called again.
 */
package cn.zalsara.suibian.navigation;

import cn.zalsara.suibian.arkit.common.ARVector;

public class PerspectiveProjector {
    public static final float DEFAULT_FOV = (float)Math.toRadians(60);
    private float width = 0;
    private float height = 0;
    private float rotation;
    private float focalLength = 0;

    public PerspectiveProjector(float width, float height) {
        this.width = width;
        this.height = height;
        updateFocalLength(DEFAULT_FOV);
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWidth() {
        return width;
    }

    // Projects a camera-space point onto the screen, origin at the screen center.
    public void projectPoint(ARVector src, ARVector result) {
        // Points in front of the camera have negative z, and z must be non-zero. Example: width
        // 1080 at 60 degrees gives focal length 540 / tan 30° ≈ 935, so (1, 0, -2) maps to x ≈
        // 467.6 + 540 ≈ 1008; y is negated because screen y grows downward.
        result.x = (float)((focalLength * src.x) / -(double) src.z);
        result.y = (float)((focalLength * src.y) / -(double) src.z);
        result.z = (float)src.z;
        result.x = (float) ((double) result.x + width / 2);
        result.y = (float) (-(double) result.y + height / 2);
    }

    public void setRotation(float rotation){
        this.rotation = rotation;
    }

    public void updateFocalLength(float fov) {
        focalLength = (width / 2) / (float)Math.tan(fov / 2);
    }
}
