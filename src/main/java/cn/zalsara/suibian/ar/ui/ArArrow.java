package cn.zalsara.suibian.ar.ui;

import android.graphics.Canvas;

/** A point of the walking route: the turn there and the length of the leg that follows it. */
public class ArArrow extends ArDot {

	public String name;
	/** Metres from this point to the next one. */
	public float itemDistance;

	public ArArrow(String name, double latitude, double longitude, float itemDistance) {
		super(name, latitude, longitude);
		this.name = name;
		this.itemDistance = itemDistance;
	}

	/** A ring at the point; the next point after the first is drawn smaller. */
	public void draw(Canvas canvas, PaintHelper painter, boolean secondary) {
		painter.setFill(false);
		canvas.drawCircle(getScreenX(), getScreenY(), painter.getDotRadius() * (secondary ? 4 : 8), painter.getPaint());
	}
}
