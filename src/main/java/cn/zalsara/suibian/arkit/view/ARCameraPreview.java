/*
 * Shows the device camera's live image on a SurfaceView and ties the camera's life to the surface
 * and to explicit start and stop calls. The previewing flag records whether the caller wants a
 * preview. The surface callbacks open the camera when needed and attach it to the holder, but
 * start it only when that flag is set. stopPreview and surfaceDestroyed both release the camera
 * and null it, so the next start or surface creation opens it again.
 */
package cn.zalsara.suibian.arkit.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.zalsara.suibian.navigation.Logger;

import java.io.IOException;

public class ARCameraPreview
        extends SurfaceView
        implements SurfaceHolder.Callback {

    // Used to keep track of preview status
    private boolean previewing = false;

    // Used to display the camera's images
    private SurfaceHolder holder;

    // Used to connect to and control the device's camera.
    private Camera camera;

    public ARCameraPreview(Context context) {
        super(context);
        init();
    }

    public ARCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Logger.log("");
        camera = getCameraInstance();

        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Camera.open returns the first back-facing camera. Any failure is logged and null is
     * returned, so callers must cope with having no camera.
     */
    private static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Get the rear facing camera instance.
            c = Camera.open();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return c;
    }

    /**
     * If the camera was released earlier, it is reopened and attached to the holder before
     * starting. previewing is set true even when starting failed, so a later surfaceCreated tries
     * again.
     */
    public void startPreview() {
        Logger.log("");
        if (!previewing) {
            try {
                if (camera == null) {
                    camera = getCameraInstance();
                    try {
                        camera.setDisplayOrientation(90);
                        camera.setPreviewDisplay(holder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (camera != null) {
                    camera.startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing = true;
        }
    }

    /**
     * Releases the camera entirely rather than only pausing it, so a following startPreview has to
     * reopen it.
     */
    public void stopPreview() {
        Logger.log("");
        if (previewing) {
            try {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing = false;
        }
    }

    // Called immediately after the surface is first created
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log("");
        if (camera == null) {
            camera = getCameraInstance();
        }
        try {
            // Rotates the preview 90 degrees for portrait display. The preview starts here only if
            // startPreview was requested before the surface existed or before it was recreated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            if (previewing) {
                camera.startPreview();
            }
        } catch (IOException e) {
            Logger.log("Error setting Camera preview: " + e.getMessage());
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    // Called immediately before a surface is being destroyed
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log("");
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The previewing flag is left unchanged, so when the surface comes back, surfaceCreated
        // reopens the camera and resumes the preview.
        camera.release();
        camera = null;
    }

    // Reset the camera and preview when the surface changes
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Logger.log("");

        if (this.holder.getSurface() == null){
          // preview surface does not exist
          return;
        }

        // The camera must be stopped before the display is reattached. A failure to stop is
        // ignored because the preview may not be running.
        if (previewing) {
            // Try to stop the current preview:
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // Ignore: tried to stop a non-existent preview
            }

            // Restart the preview
            try {
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
            } catch (Exception e) {
                Logger.log("Error starting Camera preview: " + e.getMessage());
            }
        }
    }
}
