package cn.zalsara.suibian.ar.ui;

import android.graphics.Canvas;
import android.location.Location;

import cn.zalsara.suibian.models.LocalMarker;
import cn.zalsara.suibian.navigation.DistanceFormatter;

/** A found place in the AR view: a dot with its name above it, and what the info panel shows. */
public class ArMarker extends ArDot {

	public String name;
	public String itemDistance = "";
	public float rating;
	public int commentCount;
	public int spend;
	public String phone;
	private float labelY;

	public ArMarker(LocalMarker place) {
		super(place.markerId, place.getLatitude(), place.getLongitude());
		name = place.getName();
		rating = place.rating;
		spend = Math.round(place.price);
		phone = place.phoneNumber == null ? "" : place.phoneNumber;
	}

	@Override
	public void updateLocation(Location from) {
		super.updateLocation(from);
		itemDistance = DistanceFormatter.format(distance);
	}

	@Override
	public void update(cn.zalsara.suibian.ar.scene.ArScene scene, PaintHelper painter, float x, float y) {
		super.update(scene, painter, x, y);
		labelY = getScreenY();
	}

	/** Where the name is drawn, moved up when labels overlap. */
	public void setLabelY(float y) {
		labelY = y;
	}

	public void draw(Canvas canvas, PaintHelper painter) {
		painter.setFill(true);
		painter.setColor(0xFFFFFFFF);
		canvas.drawCircle(getScreenX(), getScreenY(), painter.getDotRadius() * 4, painter.getPaint());
		float textWidth = painter.getPaint().measureText(name);
		canvas.drawText(name, getScreenX() - textWidth / 2, labelY - painter.getDotRadius() * 6, painter.getPaint());
	}
}
