/*
 * Bundles what a draw pass needs: the projector, an anti-aliased Paint and one transform matrix.
 * The matrix stays the same instance for the object's life, and updateTransform writes new values
 * into it with copyFrom.
 */
package cn.zalsara.suibian.navigation;

import android.graphics.Paint;

import cn.zalsara.suibian.arkit.common.ARMatrix;

public class RenderState {
    private PerspectiveProjector camera;
    private ARMatrix transform = new ARMatrix();
    private Paint paint;

    public RenderState(PerspectiveProjector camera) {
        this.camera = camera;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PerspectiveProjector getCamera() {
        return camera;
    }

    public Paint getPaint() {
        return paint;
    }

    public ARMatrix getTransform() {
        return transform;
    }

    public void updateTransform(ARMatrix m) {
        transform.copyFrom(m);
    }
}
