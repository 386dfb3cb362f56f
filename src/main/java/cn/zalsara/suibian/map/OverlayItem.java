/*
 * Contract the overlay uses to update, draw, sort and hit-test map items: an item is refreshed
 * from the user's location, drawn onto a Canvas with a render state, and afterwards answers
 * touches given in screen coordinates.
 */
package cn.zalsara.suibian.map;

import android.graphics.Canvas;
import android.location.Location;

import cn.zalsara.suibian.navigation.RenderState;
import cn.zalsara.suibian.arkit.common.ARVector;

/**
 * Items compare by getDistance, which the base class bases on point distance.
 */
public interface OverlayItem extends Comparable<OverlayItem> {
	void setAlpha(float alpha);

	ARVector getPosition();

	float getHeight();

	float getWidth();

	void setScale(float scale);

	void setSelected(boolean selected);

	boolean isVisible();

	float getOffset();

	void updateLocation(Location userLocation);

	float getScale();

	GeoPoint getPoint();

	float getBearing();

	void draw(Canvas canvas, RenderState state);

	float getDistance();

	void setVisible(boolean b);

	ARVector getAnchor();

	void setOffset(float offset);

	boolean hitTest(float x, float y);

	boolean isInteractive();
}
