/*
 * Draws an arrow bitmap rotated in 3D about its own center. Callers push angles through
 * setRotation, which stores them and schedules a redraw. onDraw then builds a fresh transform from
 * a graphics Camera and draws the bitmap with it.
 */
package cn.zalsara.suibian.arkit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.zalsara.suibian.R;

public class ARArrowView extends View {

    /**
     * the camera
     */
    private Camera camera;

    /**
     * the bitmap
     */
    private Bitmap bitmap;

    /**
     * the matrix
     */
    private Matrix matrix = new Matrix();

    /**
     * the paint
     */
    private Paint paint = new Paint();

    /**
     * the half width of the bitmap
     */
    private int halfWidth;

    /**
     * the half height of the bitmap
     */
    private int halfHeight;

    /**
     * rotationX
     */
    private float rotationX;

    /**
     * rotationY
     */
    private float rotationY;

    /**
     * rotationZ
     */
    private float rotationZ;


    public ARArrowView(Context context) {
        super(context);
        init();
    }

    public ARArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ARArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor. It loads the arrow as RGB_565, two bytes per pixel with no
     * alpha channel, and caches half its size for centering.
     */
    public void init() {
        camera = new Camera();
        paint.setAntiAlias(true);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_arrow_up, o);
        halfWidth = bitmap.getWidth() / 2;
        halfHeight = bitmap.getHeight() / 2;
    }

    /**
     * Angles are in degrees, as Camera expects. postInvalidate lets this be called from a non-UI
     * thread.
     */
    public void setRotation(float rotationX, float rotationY, float rotationZ) {
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the Camera's own state from piling up across frames, so each draw
        // starts from no rotation.
        camera.save();
        camera.rotateY(rotationY);
        camera.rotateX(rotationX);
        camera.rotateZ(rotationZ);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the bitmap center to the origin before the rotation and back afterwards makes it
        // turn about its center. For a 64x48 bitmap, the point (32, 24) maps to (0, 0), stays
        // fixed under rotation, then returns to (32, 24).
        matrix.preTranslate(-halfWidth, -halfHeight);
        matrix.postTranslate(halfWidth, halfHeight);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
