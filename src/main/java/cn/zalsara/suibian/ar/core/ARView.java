/*
 * Draws an AR overlay over the whole canvas on every frame: place labels for markers, a guide
 * trail toward the nearest arrows, and a radar in the top-right corner. Markers and arrows come
 * from ArSensor on each draw, and each is updated against a shared ArScene before it is drawn. The
 * scene is built lazily from the first canvas size. Label boxes from the current frame are
 * collected in trails so that later labels can be moved above earlier ones that they overlap.
 */
package cn.zalsara.suibian.ar.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.zalsara.suibian.ar.scene.ArScene;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.ar.ui.ArArrow;
import cn.zalsara.suibian.ar.ui.ArDot;
import cn.zalsara.suibian.ar.ui.ArMarker;
import cn.zalsara.suibian.ar.ui.PaintHelper;

public class ARView extends View {
	private PaintHelper painter;
	/**
	 * Vertical gradient that fills the trail wedge, fading from y 0 to y 800 and clamped beyond
	 * that range.
	 */
	private LinearGradient trailGradient = new LinearGradient(0,0,0,800, 0xFF00DC72, 0xFF014E29, Shader.TileMode.CLAMP);
	private Path arrowPath = new Path();
	/**
	 * Labels placed so far in the current frame. It is cleared at the start of each draw and only
	 * read by the overlap loop.
	 */
	List trails = new ArrayList();
	RectF arcRect = new RectF();
	/**
	 * Created on the first draw from that canvas's size and never rebuilt afterwards, so later
	 * size changes do not resize it.
	 */
	private ArScene scene;
	
	public ARView(Context context) {
		super(context);
		painter = new PaintHelper(context);
	}

	public ARView(Context context, AttributeSet attrs) {
		super(context, attrs);
		painter = new PaintHelper(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float SCREEN_WIDTH = canvas.getWidth();
		final float SCREEN_HEIGHT = canvas.getHeight();
		final float EDGE_MARGIN = 0.0f;
		if (scene == null)
			scene = new ArScene(SCREEN_WIDTH, SCREEN_HEIGHT);
		List<ArMarker> markers = ArSensor.getMarkers();
		trails.clear();
		for (ArMarker marker : markers) {
			marker.update(scene, painter, 0, 0);

			
			// draw marker
			if (marker.visible && marker.inView) {
				ArLabel trail = new ArLabel(this, marker);
				// Only labels that fit on screen are stacked and recorded. The marker itself is
				// drawn in either case.
				if (trail.isWithin(EDGE_MARGIN, EDGE_MARGIN, SCREEN_WIDTH, SCREEN_HEIGHT)) {
					// stack overlapping labels above each other
					for (int j = 0; j < trails.size(); ++j) {
						ArLabel trail2 = (ArLabel) trails.get(j);
						if (trail.overlaps(trail2)) {
							// Places the new label directly above the overlapping one by using
							// that label's top minus its height. Each earlier label is checked
							// once, in the order it was added.
							trail.y = trail2.y - trail2.height;
						}
					}
					marker.setLabelY(trail.y);
					trails.add(trail);
				}
				marker.draw(canvas, painter);
			}
		}
		
		// draw trail
		painter.setColor(0xEE00DC72);
		List<ArArrow> arrows = ArSensor.getArrows();
		float centerX = SCREEN_WIDTH / 2;
		float centerY = SCREEN_HEIGHT;
		if (arrows.size() > 0) {
			// Worked example for the arrow position: with arrowRange 100 and distance 50, progress
			// is 0.5, then 1 - 0.25 = 0.75, and targetY = 0.375 × height. A distance at or past
			// the range gives 0.
			int count = Math.min(2, arrows.size()); // only show the first two arrows
			for (int i = 0; i < count; ++i) {
				ArArrow trail = arrows.get(i);
				double progress = trail.distance > ArSensor.arrowRange ? 1 : trail.distance / ArSensor.arrowRange;
				progress = 1 - progress * progress; // quad out
				float targetY = (float) (0.5 * SCREEN_HEIGHT * progress);
				trail.update(scene, painter, 0, targetY);
			}
			
			ArArrow main = arrows.get(0);
			painter.setStrokeWidth(10);
			// main trail line
			if (!(main.getDepth() >= -1)) {
				canvas.drawLine(centerX, centerY, main.getScreenX(), main.getScreenY(), painter.getPaint());
				arrowPath.reset();
				// The wedge runs from 40% to 60% of the bottom edge and narrows to a point at the
				// main arrow.
				arrowPath.moveTo(0.4f*SCREEN_WIDTH, SCREEN_HEIGHT);
				arrowPath.lineTo(0.6f*SCREEN_WIDTH, SCREEN_HEIGHT);
				arrowPath.lineTo(main.getScreenX(), main.getScreenY());
				arrowPath.close();
				painter.getPaint().setShader(trailGradient);
				canvas.drawPath(arrowPath, painter.getPaint());
				// The shader is cleared so that the shared paint does not carry the gradient into
				// the radar drawing.
				painter.getPaint().setShader(null);
			}
			
			if (count > 1) {
				ArArrow second = arrows.get(1);
				if (!(second.getDepth() >= -1)) {
					// The link between the first and second arrow is drawn only when both pass the
					// same depth test.
					if (!(main.getDepth() >= -1))
						canvas.drawLine(main.getScreenX(), main.getScreenY(), second.getScreenX(), second.getScreenY(), painter.getPaint());
				}
			}
			for (int i = 0; i < count; ++i) {
				// The third argument is false only for the first arrow.
				arrows.get(i).draw(canvas, painter, i != 0);
			}
		}
		
		painter.setStrokeWidth(2);
		
		// The radar sits radarMargin in from the top and right edges. For example, with radarSize
		// 200 and margin 20, the center is (width - 120, 120) and the radius is 100.
		float radarRight = painter.radarMargin;
		float radarCenterY = painter.radarSize / 2f + radarRight;
		float radarCenterX = SCREEN_WIDTH - radarCenterY;
		float radarRadius = painter.radarSize / 2f;
		
		// draw radar
		painter.setFill(true);
		painter.setColor(0x99000000);
		canvas.drawCircle(radarCenterX, radarCenterY, radarRadius, painter.getPaint());
		
		painter.setColor(0x88FFFFFF);
		painter.setFill(false);
		canvas.drawCircle(radarCenterX, radarCenterY, radarRadius, painter.getPaint());
		canvas.drawCircle(radarCenterX, radarCenterY, radarRadius/3, painter.getPaint());
		// This inner ring has radius radarSize/3, which is two thirds of radarRadius.
		canvas.drawCircle(radarCenterX, radarCenterY, painter.radarSize/3f, painter.getPaint());
		// World units per radar pixel. For example, a range of 500 over a radius of 100 gives 5,
		// so a marker at x = 250 is drawn 50 px right of the center before rotation.
		float radarDistanceScaller = ArSensor.getRadarRange() / radarRadius;
		painter.setColor(0xFFFFFFFF);
		painter.setFill(true);
		canvas.save();
		canvas.translate(radarCenterX, radarCenterY);
		// Rotating by the negative azimuth turns the dots with the heading. The next translate
		// moves the origin to the radar's top-left, which is why each dot adds radarRadius back.
		canvas.rotate(-ArSensor.getAzimuth());
		canvas.translate(-radarRadius, -radarRadius);
		for (ArDot marker : markers) {
			canvas.drawCircle(radarRadius + marker.getPosition().x/radarDistanceScaller,
					radarRadius + marker.getPosition().z/radarDistanceScaller, painter.getDotRadius(), painter.getPaint());
		}
		canvas.restore();
		
		// draw view sector
		painter.setColor(0x9919BA99);
		arcRect.set(radarCenterX-radarRadius, radarCenterY-radarRadius,
				radarCenterX+radarRadius, radarCenterY+radarRadius);
		// Angles run clockwise from 3 o'clock, so the span from 240 to 300 degrees is a 60-degree
		// wedge centered straight up.
		canvas.drawArc(arcRect, 240, 60, true, painter.getPaint());
	}
}
