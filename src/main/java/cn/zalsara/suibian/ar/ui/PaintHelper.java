package cn.zalsara.suibian.ar.ui;

import android.content.Context;
import android.graphics.Paint;

/** The one Paint the AR view draws with, and its sizes in pixels for this screen. */
public class PaintHelper {

	public final float radarMargin;
	public final float radarSize;
	private final float dotRadius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PaintHelper(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		radarMargin = 10 * density;
		radarSize = 100 * density;
		dotRadius = 2 * density;
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setStrokeWidth(float width) {
		paint.setStrokeWidth(width);
	}

	public void setFill(boolean fill) {
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	public Paint getPaint() {
		return paint;
	}

	public float getDotRadius() {
		return dotRadius;
	}
}
