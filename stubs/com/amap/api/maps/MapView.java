/*
 * Stand-in for the AMap SDK (com.amap.api.maps.MapView), written for this project from its
 * callers. A plain Android view (layouts can inflate it) that draws a plain background colour
 * with the polygons and markers of its AMap on top, under the AMap's camera. A drag moves the
 * camera (unless gestures are off), a tap goes to the marker under it or to the map, and every
 * touch goes to the map's touch listener. After its first layout it tells the map it is loaded.
 * Like a surface view, it fills the space it is offered when its size is wrap_content.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    /** The plain land colour the stand-in map draws. */
    private static final int BACKGROUND_COLOR = 0xFFF1EFE8;
    /** Colour of the dot drawn for a marker without an icon. */
    private static final int DEFAULT_MARKER_COLOR = 0xFF3D7EFF;

    private static final Comparator<Marker> BY_Z_INDEX = new Comparator<Marker>() {
        @Override
        public int compare(Marker a, Marker b) {
            return Float.compare(a.getZIndex(), b.getZIndex());
        }
    };

    private final AMap map;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final PointF scratchPoint = new PointF();
    private final int touchSlop;

    private boolean laidOut;
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        fillPaint.setStyle(Paint.Style.FILL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // ---- lifecycle (the activity forwards its own) ----

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
        postInvalidate();
    }

    public void onPause() {
        map.stopAnimation();
    }

    /** Stops the camera and drops all overlays and listeners; the view then shows only its background. */
    public void onDestroy() {
        destroyed = true;
        map.destroy();
        invalidate();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        map.notifyLoaded();
                    }
                }
            });
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        if (destroyed) {
            return;
        }
        for (Polygon polygon : map.polygons()) {
            drawPolygon(canvas, polygon);
        }
        RectF bounds = new RectF();
        for (Marker marker : sortedMarkers()) {
            if (!markerBounds(marker, bounds)) {
                continue;
            }
            Bitmap icon = iconOf(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, bitmapPaint);
            } else {
                fillPaint.setColor(DEFAULT_MARKER_COLOR);
                canvas.drawOval(bounds, fillPaint);
            }
        }
        super.onDraw(canvas);
    }

    private void drawPolygon(Canvas canvas, Polygon polygon) {
        List<LatLng> points = polygon.getPoints();
        if (points.size() < 3) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            map.toScreen(points.get(i), scratchPoint);
            if (i == 0) {
                path.moveTo(scratchPoint.x, scratchPoint.y);
            } else {
                path.lineTo(scratchPoint.x, scratchPoint.y);
            }
        }
        path.close();
        fillPaint.setColor(polygon.getFillColor());
        canvas.drawPath(path, fillPaint);
    }

    /** Visible markers from bottom to top: by z-index, then in the order they were added. */
    private List<Marker> sortedMarkers() {
        List<Marker> list = new ArrayList<>(map.markers());
        Collections.sort(list, BY_Z_INDEX);
        return list;
    }

    private Bitmap iconOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon == null ? null : icon.loadBitmap(getContext());
    }

    /** Where a marker is drawn on screen; false if it is hidden or has no position. */
    private boolean markerBounds(Marker marker, RectF out) {
        LatLng position = marker.getPosition();
        if (!marker.isVisible() || position == null) {
            return false;
        }
        Bitmap icon = iconOf(marker);
        float w;
        float h;
        if (icon != null) {
            w = icon.getWidth();
            h = icon.getHeight();
        } else {
            w = h = 16 * getResources().getDisplayMetrics().density;
        }
        PointF p = new PointF();
        map.toScreen(position, p);
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        out.set(left, top, left + w, top + h);
        return true;
    }

    /** The topmost visible marker drawn at a screen position, or null. */
    Marker markerAt(float x, float y) {
        List<Marker> list = sortedMarkers();
        RectF bounds = new RectF();
        for (int i = list.size() - 1; i >= 0; i--) {
            Marker m = list.get(i);
            if (markerBounds(m, bounds) && bounds.contains(x, y)) {
                return m;
            }
        }
        return null;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed || !isEnabled()) {
            return false;
        }
        map.dispatchTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging && map.getUiSettings().isScrollGesturesEnabled()) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.dispatchTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
