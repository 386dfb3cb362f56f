/*
 * Shows the device camera on a SurfaceView behind the AR overlay. The camera's life follows the
 * surface callbacks. It is opened and bound to the holder when the surface is created, previewing
 * starts when the surface changes, and previewing stops and the camera is released when the
 * surface is destroyed.
 */
package cn.zalsara.suibian.ar.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.zalsara.suibian.navigation.Logger;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    public Camera camera;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        holder = getHolder();
        holder.addCallback(this);
    }

    public CameraPreview(Context context) {
        super(context);

        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Returns null instead of throwing when Camera.open fails, so callers must check the result.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e){
            e.printStackTrace();
        }
        return c;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = getCameraInstance();
            // The camera may be unavailable, e.g. in use by another app
            if (camera == null) {
                return;
            }

            // Turns the preview 90 degrees so the camera image appears upright in portrait layout.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Logger.log("Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if(camera != null){
            camera.stopPreview();
            camera.release();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            // surfaceChanged follows surfaceCreated, so previewing starts only after the holder
            // has been set as the preview display.
            camera.startPreview();
        } catch (Exception e) {
            Logger.log("Error starting camera preview: " + e.getMessage());
        }
    }
}
