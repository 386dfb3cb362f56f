package cn.zalsara.suibian.ar.core;

import android.graphics.Paint;
import android.view.View;

import cn.zalsara.suibian.ar.ui.ArMarker;

/** The box a marker's name takes on the screen, just above the marker. */
class ArLabel {

	float x;
	float y;
	final float width;
	final float height;

	ArLabel(View view, ArMarker marker) {
		Paint paint = new Paint();
		paint.setTextSize(14 * view.getResources().getDisplayMetrics().scaledDensity);
		width = paint.measureText(marker.name);
		height = paint.getTextSize() * 1.5f;
		x = marker.getScreenX() - width / 2;
		y = marker.getScreenY();
	}

	boolean isWithin(float left, float top, float right, float bottom) {
		return x >= left && x + width <= right && y - height >= top && y <= bottom;
	}

	boolean overlaps(ArLabel other) {
		return x < other.x + other.width && other.x < x + width
				&& y - height < other.y && other.y - other.height < y;
	}
}
