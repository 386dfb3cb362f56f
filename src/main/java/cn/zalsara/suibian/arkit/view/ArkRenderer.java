package cn.zalsara.suibian.arkit.view;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the walking route of GLArView: in navigation mode, one dot per path point still ahead,
 * seen from the player's position on the path and the device's orientation. Path matrices and the
 * position come from NavigationView, in its units (a fifth of a map pixel); x is east and z south.
 */
public class ArkRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = "uniform mat4 uMvp;attribute vec4 aPos;"
            + "void main(){gl_Position=uMvp*aPos;gl_PointSize=14.0;}";
    private static final String FRAGMENT_SHADER = "precision mediump float;uniform vec4 uColor;"
            + "void main(){gl_FragColor=uColor;}";
    // eye height above the path, in the path's units
    private static final float EYE_HEIGHT = 0.3f;

    private volatile float[][] stepMatrices;
    private volatile int mode;
    private volatile float positionX, positionY;
    private volatile int step;
    private volatile boolean fading = true;
    private volatile boolean showCompass;
    private volatile Bitmap overlayBitmap;
    private final float[] view = new float[16];
    private final float[] projection = new float[16];
    private final float[] mvp = new float[16];
    private int program, positionHandle, mvpHandle, colorHandle;

    public ArkRenderer() {
        Matrix.setIdentityM(view, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "aPos");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMvp");
        colorHandle = GLES20.glGetUniformLocation(program, "uColor");
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Matrix.perspectiveM(projection, 0, 60, height == 0 ? 1 : (float) width / height, 0.05f, 400);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (showCompass) {
            GLES20.glClearColor(0.1f, 0.12f, 0.16f, 1);
        } else {
            GLES20.glClearColor(0, 0, 0, 0);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        float[][] matrices = stepMatrices;
        if (mode != 1 || matrices == null || matrices.length == 0) {
            return;
        }
        int first = Math.max(0, Math.min(step, matrices.length - 1));
        FloatBuffer points = ByteBuffer.allocateDirect((matrices.length - first) * 12)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int i = first; i < matrices.length; i++) {
            float[] m = matrices[i];
            points.put(m[12] + positionX).put(m[13] - EYE_HEIGHT).put(m[14] + positionY);
        }
        points.position(0);
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        // while fading, the dots pulse once a second
        float alpha = fading ? 0.55f + 0.45f * (float) Math.sin(SystemClock.uptimeMillis() / 1000.0 * 2 * Math.PI) : 1;
        GLES20.glUniform4f(colorHandle, 0.2f, 0.8f, 1f, alpha);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, points);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, matrices.length - first);
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    public void release() {
        stepMatrices = null;
        overlayBitmap = null;
    }

    /**
     * The player's place on the path: the path's offset from the player and the index of the
     * nearest path point.
     */
    public void setStepState(float x, float y, int step) {
        positionX = x;
        positionY = y;
        this.step = step;
    }

    public void pauseFade() {
        fading = false;
    }

    public void resumeFade() {
        fading = true;
    }

    /**
     * rotation is the 3x3 matrix taking the device's axes to east, north, up.
     */
    public void setDeviceRotation(float[] rotation, float deviceRotation) {
        float[] r = rotation;
        // world x east, y up, z south into the device's frame (the transpose of rotation)
        float[] v = {r[0], r[1], r[2], 0,
                r[6], r[7], r[8], 0,
                -r[3], -r[4], -r[5], 0,
                0, 0, 0, 1};
        System.arraycopy(v, 0, view, 0, 16);
    }

    public void setStepMatrices(float[][] matrices) {
        stepMatrices = matrices;
    }

    /**
     * 1 draws the route; 0 draws nothing but the background.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOverlayBitmap(Bitmap bitmap) {
        overlayBitmap = bitmap;
    }

    public void setShowCompass(boolean show) {
        showCompass = show;
    }
}
