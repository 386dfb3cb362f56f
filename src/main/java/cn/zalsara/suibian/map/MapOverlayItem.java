/*
 * Base for overlay items anchored to a geographic point and drawn on a Canvas. updateLocation
 * turns the user's location into a relative anchor vector, a distance stored on the point and a
 * bearing. draw calls updatePosition, which transforms the anchor with the render state and
 * projects it through the camera into position. It then sizes the item if needed and sets
 * onScreen, and only then does drawItem pass the screen coordinates to the subclass's drawContent.
 * hitTest depends on the position and rotation recorded by the last draw.
 */
package cn.zalsara.suibian.map;

import android.graphics.Canvas;
import android.location.Location;

import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.RenderState;
import cn.zalsara.suibian.arkit.common.ARVector;

public abstract class MapOverlayItem implements OverlayItem {
	protected GeoPoint point;
	protected float width;
	protected float height;
	protected float scale;
	protected boolean visible = true;
	protected boolean selected = false;
	protected float offset;
	protected boolean onScreen;
	private final ARVector anchor = new ARVector();
	protected final ARVector position = new ARVector();
	protected int alpha = 255;
	/**
	 * Scratch vectors are reused so updatePosition allocates nothing per frame.
	 */
	private final ARVector scratch = new ARVector();
	private final ARVector screenPosition = new ARVector();
	// 方位角
	private float bearing;
	private float mapRotation;

	public MapOverlayItem(GeoPoint point) {
		this.point = point;
	}

	private boolean isInView(RenderState state) {
		// A z of -1 or more counts as out of view before any bounds check.
		if (position.z >= -1) {
			return false;
		}
		float clipSpaceRight = (float) (position.x + width / 2.0f);
		float clipSpaceLeft = (float) (position.x - width / 2.0f);
		float clipSpaceTop = (float) (position.y + height / 2.0f);
		float clipSpaceBottom = (float) (position.y - height / 2.0f);
		// Bounds allow a margin of 1: e.g. width 100 at x=-40 gives a right edge of 10, which is
		// still in view.
		if (clipSpaceRight < -1
				|| clipSpaceLeft > state.getCamera().getWidth()
				|| clipSpaceTop < -1
				|| clipSpaceBottom > state.getCamera().getHeight()) {
			return false;
		}
		return true;
	}

	@Override
	public void setAlpha(float alpha) {
		// Maps 0..1 onto 0..255 with truncation, so 0.5 gives 127.
		this.alpha = (int) (255 * alpha);
	}

	/**
	 * Items sort by their point's distance.
	 */
	@Override
	public int compareTo(OverlayItem another) {
		return Double.compare(getDistance(), another.getDistance());
	}

	protected void drawContent(float x, float y, Canvas canvas, RenderState state) {
	}

	public void drawItem(Canvas canvas, RenderState state) {
		if (onScreen && visible) {
			// Saved so that hitTest can undo the same rotation the canvas applies.
			mapRotation = state.getCamera().getRotation();
			drawContent((float) position.x, (float) position.y, canvas, state);
		}
	}

	public void updatePosition(RenderState state) {
		if (!visible) {
			return;
		}
		scratch.set(0, 0, 0);
		scratch.translateBy(anchor);
		scratch.transform(state.getTransform());
		screenPosition.set(0, 0, 0);
		state.getCamera().projectPoint(scratch, screenPosition);
		position.setFrom(screenPosition);
		// Size is filled in lazily the first time it is still zero.
		if (width == 0 || height == 0) {
			updateSize();
		}
		onScreen = isInView(state);
	}

	@Override
	public ARVector getPosition() {
		return position;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public float getOffset() {
		return offset;
	}

	@Override
	public void updateLocation(Location userLocation) {
		if (userLocation == null) {
			return;
		}
		// The user's altitude is passed as 0.0, so only the point's altitude enters the anchor's
		// height.
		DistanceFormatter.toRelativePosition(userLocation.getLatitude(), userLocation.getLongitude(), 0.0, point.getLatitude(), point.getLongitude(), point.getAltitude(), anchor);
		float[] results = new float[3];
		// results holds the distance in metres, then the initial and final bearings; results[2] is
		// the final bearing from the point to the user, and adding 180 turns it around, e.g. -90
		// becomes 90.
		Location.distanceBetween(point.getLatitude(), point.getLongitude(), userLocation.getLatitude(), userLocation.getLongitude(), results);
		point.setDistance(results[0]);
		bearing = results[2] + 180;
	}

	@Override
	public float getScale() {
		return scale;
	}

	public abstract void updateSize();

	@Override
	public GeoPoint getPoint() {
		return point;
	}

	@Override
	public float getBearing() {
		return bearing;
	}

	@Override
	public void draw(Canvas canvas, RenderState state) {
		// Hidden items skip projection, so position and onScreen keep their last values.
		if (!visible) {
			return;
		}
		updatePosition(state);
		if (!onScreen) {
			return;
		}
		drawItem(canvas, state);
	}

	@Override
	public float getDistance() {
		return point.getDistance();
	}

	@Override
	public void setVisible(boolean b) {
		this.visible = b;
	}

	@Override
	public ARVector getAnchor() {
		return anchor;
	}

	@Override
	public void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * The touch is rotated by the map rotation saved at the last drawItem, undoing the canvas
	 * rotation, and then shifted by offset. It is then tested against the half width and half
	 * height, at the scale the item is drawn with.
	 */
	@Override
	public boolean hitTest(float x, float y) {
		if (!isInteractive()) {
			return false;
		}
		float xPos = (float) (x - this.position.x);
		float yPos = (float) (y - this.position.y);
		float xRot = (float) Math.toRadians(mapRotation);
		float xr = (float) Math.cos(xRot) * xPos - (float) Math.sin(xRot) * yPos;
		float yr = (float) Math.sin(xRot) * xPos + (float) Math.cos(xRot) * yPos - offset;
		// E.g. width 200 at scale 0.5 accepts touches within 50 px of the centre along the rotated
		// x axis.
		if (Math.abs(xr) < width * scale / 2 && Math.abs(yr) < height * scale / 2) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isInteractive() {
		return visible && onScreen;
	}
}
