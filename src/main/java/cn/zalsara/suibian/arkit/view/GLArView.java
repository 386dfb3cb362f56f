/*
 * Wraps a GLSurfaceView around an ArkRenderer and forwards view-level calls to it. setRenderer
 * must come first, since every other method uses the renderer field without a check. Only the
 * bitmap update is sent to the GL thread.
 */
package cn.zalsara.suibian.arkit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLArView extends GLSurfaceView {

  private ArkRenderer renderer;

  public GLArView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void pauseRenderer() {
    renderer.release();
  }

  public void updateViewAngle(float azimuth, float tilt, int step) {
    renderer.setStepState(azimuth, tilt, step);
  }

  public void recenter() {
    renderer.pauseFade();
  }

  public void startAnimation() {
    renderer.resumeFade();
  }

  public void updateCameraPose(float[] rotationVector, float deviceRotation) {
    renderer.setDeviceRotation(rotationVector, deviceRotation);
  }

  public void setNavigationMatrixs(float[][] matrixs){
    renderer.setStepMatrices(matrixs);
  }

  public void setNavigationMode(boolean isNavigating) {
    renderer.setMode(isNavigating ? 1 : 0);
  }

  public void setPanoramaBitmap(Bitmap bitmap) {
    // queueEvent runs the update on the GL rendering thread. The other setters call the renderer
    // on the caller's thread.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        renderer.setOverlayBitmap(bitmap);
      }
    });
  }

  public void setRenderer(ArkRenderer renderer) {
    // GLSurfaceView accepts a renderer only once, so this method can be called only once per view.
    super.setRenderer(renderer);
    this.renderer = renderer;
  }

  public void setShowBackgroundPlaceholder(boolean show){
    renderer.setShowCompass(show);
  }
}
