/*
 * Stand-in for the AMap SDK (com.amap.api.maps.AMap), written for this project from its callers.
 * The map object of a MapView: it holds the markers and polygons added to it, keeps the camera
 * (moveCamera sets it, animateCamera moves it there over the given time, getCameraPosition reads
 * it), keeps the listeners the app sets and calls them when the view is first laid out
 * (onMapLoaded), touched (onTouch), tapped (onMapClick) or a marker is tapped (onMarkerClick).
 * Projection is plain Web Mercator on a 256-pixel (times density) world tile, drawn north-up.
 */
package com.amap.api.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** Return true when the click is handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256.0;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker marker) {
            view.postInvalidate();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            view.postInvalidate();
        }
    };

    private volatile CameraPosition camera =
            new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private volatile int mapType = 1;
    private volatile boolean myLocationEnabled;
    private volatile boolean buildingsShown = true;
    private volatile boolean mapTextShown = true;

    private volatile OnMapTouchListener touchListener;
    private volatile OnMapClickListener clickListener;
    private volatile OnMapLoadedListener loadedListener;
    private volatile OnMarkerClickListener markerClickListener;
    private boolean loaded;

    private ValueAnimator animator;
    private CancelableCallback animationCallback;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Kept only: the stand-in map draws the same plain background for every type. */
    public void setMapType(int type) {
        mapType = type;
    }

    /** Kept only: the stand-in has no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Kept only: the stand-in draws no buildings. */
    public void showBuildings(boolean show) {
        buildingsShown = show;
    }

    /** Kept only: the stand-in draws no map labels. */
    public void showMapText(boolean show) {
        mapTextShown = show;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Sets the camera at once, stopping (and cancelling the callback of) a running animation. */
    public void moveCamera(final CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Animations live on the main thread; the camera is set right away and the stop of a
            // running animation is posted there.
            setCamera(update.applyTo(camera));
            final CameraPosition target = camera;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                    setCamera(target);
                }
            });
            return;
        }
        stopAnimation();
        setCamera(update.applyTo(camera));
    }

    /**
     * Moves the camera to the update's position over {@code durationMs} milliseconds; the
     * callback (may be null) gets onFinish at the end, or onCancel if another camera change or a
     * drag interrupts it.
     */
    public void animateCamera(final CameraUpdate update, final long durationMs,
                              final CancelableCallback callback) {
        if (update == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    animateCamera(update, durationMs, callback);
                }
            });
            return;
        }
        stopAnimation();
        final CameraPosition from = camera;
        final CameraPosition to = update.applyTo(from);
        if (durationMs <= 0) {
            setCamera(to);
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMs);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animator == a) {
                    setCamera(interpolate(from, to, animation.getAnimatedFraction()));
                }
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != a) {
                    return; // stopped by stopAnimation, which already told the callback
                }
                animator = null;
                animationCallback = null;
                setCamera(to);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        animator = a;
        animationCallback = callback;
        a.start();
    }

    /** Stops a running camera animation where it is; its callback gets onCancel. */
    void stopAnimation() {
        ValueAnimator a = animator;
        CancelableCallback cb = animationCallback;
        animator = null;
        animationCallback = null;
        if (a != null) {
            a.cancel();
            if (cb != null) {
                cb.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        float tilt = Math.max(0f, Math.min(60f, position.tilt));
        float bearing = ((position.bearing % 360f) + 360f) % 360f;
        camera = new CameraPosition(position.target, zoom, tilt, bearing);
        view.postInvalidate();
    }

    private static CameraPosition interpolate(CameraPosition a, CameraPosition b, float f) {
        double lat = a.target.latitude + (b.target.latitude - a.target.latitude) * f;
        double dLng = b.target.longitude - a.target.longitude;
        if (dLng > 180) {
            dLng -= 360;
        } else if (dLng < -180) {
            dLng += 360;
        }
        double lng = a.target.longitude + dLng * f;
        float dBearing = b.bearing - a.bearing;
        if (dBearing > 180) {
            dBearing -= 360;
        } else if (dBearing < -180) {
            dBearing += 360;
        }
        return new CameraPosition(new LatLng(lat, lng),
                a.zoom + (b.zoom - a.zoom) * f,
                a.tilt + (b.tilt - a.tilt) * f,
                a.bearing + dBearing * f);
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /**
     * Adds a marker for each options entry (null entries are skipped) and returns them in order.
     * With {@code moveToCenter} the camera moves so that all of them are in view.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        if (options == null) {
            return added;
        }
        for (MarkerOptions o : new ArrayList<>(options)) {
            if (o != null) {
                added.add(new Marker(o, markerHost));
            }
        }
        markers.addAll(added);
        view.postInvalidate();
        if (moveToCenter && !added.isEmpty()) {
            showAll(added);
        }
        return added;
    }

    public Polygon addPolygon(PolygonOptions options) {
        if (options == null) {
            return null;
        }
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        view.postInvalidate();
        return polygon;
    }

    private void showAll(List<Marker> list) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        boolean any = false;
        double[] xy = new double[2];
        for (Marker m : list) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            any = true;
            project(p, 1.0, xy);
            minX = Math.min(minX, xy[0]);
            maxX = Math.max(maxX, xy[0]);
            minY = Math.min(minY, xy[1]);
            maxY = Math.max(maxY, xy[1]);
        }
        if (!any) {
            return;
        }
        LatLng center = unproject((minX + maxX) / 2, (minY + maxY) / 2, 1.0);
        float zoom = camera.zoom;
        int w = view.getWidth();
        int h = view.getHeight();
        double spanX = maxX - minX;
        double spanY = maxY - minY;
        if (w > 0 && h > 0 && (spanX > 0 || spanY > 0)) {
            // Fit the markers into 80% of the view.
            double tile = TILE_SIZE * density();
            double fitX = spanX > 0 ? (0.8 * w) / (spanX * tile) : Double.MAX_VALUE;
            double fitY = spanY > 0 ? (0.8 * h) / (spanY * tile) : Double.MAX_VALUE;
            zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
        }
        moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(center, zoom, camera.tilt, camera.bearing)));
    }

    // ---- listeners ----

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** Called once, after the map view is first laid out. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- used by MapView ----

    List<Marker> markers() {
        return markers;
    }

    List<Polygon> polygons() {
        return polygons;
    }

    void notifyLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        OnMapLoadedListener l = loadedListener;
        if (l != null) {
            l.onMapLoaded();
        }
    }

    void dispatchTouch(MotionEvent event) {
        OnMapTouchListener l = touchListener;
        if (l != null) {
            l.onTouch(event);
        }
    }

    /** A tap: the marker under it gets the marker listener, otherwise the map listener. */
    void dispatchTap(float x, float y) {
        Marker hit = view.markerAt(x, y);
        if (hit != null) {
            OnMarkerClickListener l = markerClickListener;
            if (l != null) {
                l.onMarkerClick(hit);
            }
            return;
        }
        OnMapClickListener l = clickListener;
        if (l != null) {
            l.onMapClick(fromScreen(x, y));
        }
    }

    /** A drag by (dx, dy) pixels: the map follows the finger. */
    void panBy(float dx, float dy) {
        stopAnimation();
        CameraPosition c = camera;
        double ws = worldSize(c.zoom);
        double[] xy = new double[2];
        project(c.target, ws, xy);
        double x = xy[0] - dx;
        double y = Math.max(0, Math.min(ws, xy[1] - dy));
        setCamera(new CameraPosition(unproject(x, y, ws), c.zoom, c.tilt, c.bearing));
    }

    void destroy() {
        stopAnimation();
        markers.clear();
        polygons.clear();
        touchListener = null;
        clickListener = null;
        loadedListener = null;
        markerClickListener = null;
    }

    /** Screen position (pixels in the view) of a point under the current camera. */
    void toScreen(LatLng p, PointF out) {
        CameraPosition c = camera;
        double ws = worldSize(c.zoom);
        double[] center = new double[2];
        double[] xy = new double[2];
        project(c.target, ws, center);
        project(p, ws, xy);
        double dx = xy[0] - center[0];
        // Take the shorter way round the antimeridian.
        if (dx > ws / 2) {
            dx -= ws;
        } else if (dx < -ws / 2) {
            dx += ws;
        }
        out.set((float) (view.getWidth() / 2.0 + dx),
                (float) (view.getHeight() / 2.0 + (xy[1] - center[1])));
    }

    /** The point under a screen position under the current camera. */
    LatLng fromScreen(float x, float y) {
        CameraPosition c = camera;
        double ws = worldSize(c.zoom);
        double[] center = new double[2];
        project(c.target, ws, center);
        double wx = center[0] + (x - view.getWidth() / 2.0);
        double wy = Math.max(0, Math.min(ws, center[1] + (y - view.getHeight() / 2.0)));
        return unproject(wx, wy, ws);
    }

    private float density() {
        float d = view.getResources().getDisplayMetrics().density;
        return d > 0 ? d : 1f;
    }

    private double worldSize(float zoom) {
        return TILE_SIZE * density() * Math.pow(2, zoom);
    }

    /** Web Mercator: world pixel coordinates of a point on a world of size {@code ws}. */
    private static void project(LatLng p, double ws, double[] out) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        out[0] = (p.longitude + 180.0) / 360.0 * ws;
        out[1] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * ws;
    }

    private static LatLng unproject(double x, double y, double ws) {
        double lng = x / ws * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / ws;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
