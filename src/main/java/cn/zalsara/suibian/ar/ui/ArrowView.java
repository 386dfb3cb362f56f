/*
 * Draws one arrow bitmap rotated in 3D by the public rotationX, rotationY and rotationZ values. On
 * each dispatchDraw, a Camera turns these values into a matrix that pivots around the bitmap's
 * center.
 */
package cn.zalsara.suibian.ar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.zalsara.suibian.R;

public class ArrowView extends View{

	/**
	 * Angles in degrees are passed to Camera on the next draw, applied Y first, then X, then Z.
	 */
	public float rotationY;
	public float rotationX;
	public float rotationZ;

	private Camera camera;

	private Paint paint = new Paint();

	private Matrix matrix = new Matrix();
	private Bitmap arrowBitmap;
	private int bitmapHalfWidth;
	private int bitmapHalfHeight;
	

	public ArrowView(Context context) {

		super(context);

		initView();

	}

	public ArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {

		// This flag is cleared so that the view's drawing pass is not skipped.
		this.setWillNotDraw(false);
		

		
		camera = new Camera();

		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		
		bitmapHalfWidth = arrowBitmap.getWidth()/2;
		bitmapHalfHeight = arrowBitmap.getHeight()/2;

	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Saving and restoring the camera keeps each draw starting from no rotation, so the angles
		// do not pile up from frame to frame.
		camera.save();

		camera.rotateY(rotationY);
		camera.rotateX(rotationX);
		camera.rotateZ(rotationZ);

		
		camera.getMatrix(matrix);
		camera.restore();

		// rotate around the bitmap's center
		matrix.preTranslate(-bitmapHalfWidth, -bitmapHalfHeight);
		matrix.postTranslate(bitmapHalfWidth, bitmapHalfHeight);

		canvas.drawBitmap(arrowBitmap, matrix, paint);

	}

}
