/*
 * Reports changes in display rotation by listening to orientation sensor callbacks and reading the
 * display rotation on each one. A listener hears about a rotation only when it differs from the
 * last one seen. startTracking sets up the window manager, listener and sensor callback, and
 * stopTracking tears them down.
 */
package cn.zalsara.suibian.arkit.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * Tracks the display rotation and reports changes to a {@link RotationListener}.
 */

public class OrientationTracker {
  private WindowManager windowManager;

  private RotationListener listener;
  private OrientationEventListener orientationListener;
  private int lastRotation;

  public void startTracking(Context applicationContext, RotationListener listener) {
    // Stopping first means a repeated start never leaves an earlier sensor listener enabled.
    stopTracking();

    Context context = applicationContext.getApplicationContext();
    this.listener = listener;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    orientationListener =
        new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
          @Override
          public void onOrientationChanged(int orientation) {
            WindowManager windowManager = OrientationTracker.this.windowManager;
            RotationListener listener = OrientationTracker.this.listener;
            // stopTracking nulls these fields, so a callback that arrives after stopping does
            // nothing.
            if (OrientationTracker.this.windowManager != null && listener != null) {
              int rotation = windowManager.getDefaultDisplay().getRotation();
              if (rotation != lastRotation) {
                lastRotation = rotation;
                listener.onRotationChanged(rotation);
              }
            }
          }
        };
    orientationListener.enable();
    // Seeding with the current rotation means the listener hears only later changes, not the
    // starting value.
    lastRotation = windowManager.getDefaultDisplay().getRotation();
  }

  public void stopTracking() {
    if (orientationListener != null) {
      orientationListener.disable();
    }
    orientationListener = null;
    windowManager = null;
    listener = null;
  }
}
