/*
 * Draws a map marker as a nine-patch image, or an outlined box without one, holding the point's
 * name with the formatted distance on a second line. updateLocation refreshes the distance text
 * and then calls updateSize, which measures both strings into nameBounds and distanceBounds and
 * sets width and height. drawContent later reads those bounds to place the box and the two
 * baselines. Drawing counter-rotates the canvas by the camera rotation around the item's screen
 * point, then shifts it by offset and scales it by the item scale.
 */
package cn.zalsara.suibian.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.location.Location;

import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.RenderState;

public class LabeledMarker extends MapOverlayItem {
	protected NinePatchDrawable image;
	protected NinePatchDrawable selectedImage;
	private Rect nameBounds = new Rect();
	protected String distanceText = "?m";
	private Rect distanceBounds = new Rect();
	protected int paddingLeft = 0, paddingTop, paddingRight = 0, paddingBottom, gap;
	protected float nameTextSize = 40;
	protected int nameColor = Color.RED;
	/**
	 * 当前选中
	 */
	protected int selectedNameColor = Color.RED;
	protected float distanceTextSize = 20;
	protected int distanceColor = Color.WHITE;
	protected int selectedDistanceColor = Color.RED;
	protected Paint.Align textAlign = Paint.Align.CENTER;

	public LabeledMarker(GeoPoint point) {
		super(point);
		// These override the field defaults, giving 20 px of horizontal padding, 10 px of vertical
		// padding and a 10 px gap between the two lines.
		paddingLeft = 20;
		paddingTop = 10;
		paddingRight = 20;
		paddingBottom = 10;
		gap = 10;
	}

	@Override
	protected void drawContent(float x, float y, Canvas canvas, RenderState state) {
		Paint paint = state.getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(selected ? Color.GREEN : Color.RED);
		canvas.save();
		float scale = getScale();
		canvas.rotate(-state.getCamera().getRotation(), x, y);
		canvas.translate(0, offset);
		canvas.scale(scale, scale, x, y);
		NinePatchDrawable image = this.image;
		if (image != null) {
			if (selected && selectedImage != null) {
				image = selectedImage;
			}
			image.setAlpha(alpha);
			image.setBounds((int) (x - width / 2), (int) (y - height / 2), (int) (x + width / 2), (int) (y + height / 2));
			image.draw(canvas);
		} else {
			canvas.drawRect(x - width / 2, y - height / 2, x + width / 2, y + height / 2, paint);
		}
		paint.setColor(!selected ? nameColor : selectedNameColor);
		paint.setAlpha(alpha);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(nameTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// The name baseline is the box top plus the top padding plus the measured name height;
		// e.g. y=500, height=90, paddingTop=10 and a name height of 30 give 455+10+30=495.
		float baseline = (float) (y - height / 2 + paddingTop + nameBounds.height());
		float xOffset = (float) ((paddingLeft - paddingRight) / 2);
		canvas.drawText(getName(), x + xOffset, baseline, paint);
		paint.setColor(!selected ? distanceColor : selectedDistanceColor);
		paint.setAlpha(alpha);
		paint.setTextSize(distanceTextSize);
		paint.setTextAlign(textAlign);
		baseline = baseline + distanceBounds.height() + gap;
		// LEFT and RIGHT pin the distance to the name's left or right edge, found from half the
		// measured name width.
		if (textAlign == Paint.Align.LEFT) {
			canvas.drawText(distanceText, x + xOffset - (float) (nameBounds.width() / 2), baseline, paint);
		} else if (textAlign == Paint.Align.RIGHT) {
			canvas.drawText(distanceText, x + xOffset + (float) (nameBounds.width() / 2), baseline, paint);
		} else {
			canvas.drawText(distanceText, x + xOffset, baseline, paint);
		}
		canvas.restore();
	}

	@Override
	public void updateLocation(Location userLocation) {
		// With no location, the previous distance text and size are kept.
		if (userLocation == null) {
			return;
		}
		super.updateLocation(userLocation);
		distanceText = DistanceFormatter.formatDistance(point.getDistance());
		updateSize();
	}

	@Override
	public void updateSize() {
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setTextSize(nameTextSize);
		paint.getTextBounds(getName(), 0, getName().length(), nameBounds);
		paint.setTextSize(distanceTextSize);
		paint.getTextBounds(distanceText, 0, distanceText.length(), distanceBounds);
		// Width fits the wider string, but height sums the text sizes rather than the measured
		// heights: with the defaults, 40+20+10+10+10 = 90.
		width = Math.max(nameBounds.width(), distanceBounds.width()) + paddingLeft + paddingRight;
		height = nameTextSize + distanceTextSize + paddingTop + paddingBottom + gap;
	}

	protected String getName() {
		return point.getName();
	}
}
