/*
 * Draws overlay items, a destination label and an optional radar on a plain View, taking all data
 * from the hosting NavigationActivity on each frame. The projection viewport is built lazily on
 * the first draw from the view's size. Flings, long presses and taps are translated into
 * ARListener callbacks. Drawing and gestures both call the listener.
 */
package cn.zalsara.suibian.arkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.zalsara.suibian.navigation.ARListener;
import cn.zalsara.suibian.navigation.NavigationActivity;
import cn.zalsara.suibian.navigation.PerspectiveProjector;
import cn.zalsara.suibian.navigation.RadarRenderer;
import cn.zalsara.suibian.navigation.RenderState;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.views.MapMarkerLabel;

import java.util.ArrayList;

public class ARView extends View{

    private RenderState viewport;
    private NavigationActivity dataSource;
    private RadarRenderer radarView;
    private MapMarkerLabel destinationView;
    private boolean radarVisible = false;

    /**
     * Must be set through setARViewListener before the first draw or gesture, because every use
     * calls it without a null check.
     */
    public ARListener listener;

    /**
     * Manage touch gesture actions.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // When the event has been handled, return true; otherwise, return false.
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            // The fling follows whichever axis moved further, and it needs both a displacement and
            // a velocity over 100. For example, a drag of x=+150, y=40 with velocityX=300 calls
            // selectPrevious.
            if (Math.abs(x) > Math.abs(y)) {
                if (Math.abs(x) > 100 && Math.abs(velocityX) > 100) {
                    if (x > 0) {
                        listener.selectPrevious();
                    } else {
                        listener.selectNext();
                    }
                    return true;
                }
            } else if (Math.abs(x) < Math.abs(y)) {
                // A downward vertical fling calls onViewAttached and an upward one calls
                // onNavigationCancel.
                if (Math.abs(y) > 100 && Math.abs(velocityY) > 100) {
                    if (y > 0) {
                        listener.onViewAttached();
                    } else {
                        listener.onNavigationCancel();
                    }
                    return true;
                }
            }
            // Reached when the movement is equal on both axes or too short or slow.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onViewLongPressed();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap is checked against the radar first, then each item in list order, then the
            // destination label. The first hit wins, and a tap that hits nothing clears the
            // selection.
            if (radarVisible && radarView.containsPoint(e.getX(), e.getY())) {
                listener.onClearFocus();
                return false;
            }
            ArrayList<OverlayItem> items = dataSource.getItems();
            for (OverlayItem item : items) {
                if (item.hitTest(e.getX(), e.getY())) {
                    listener.onItemTapped(item);
                    return false;
                }
            }
            // if user taps on the destination view, focus the selected item
            OverlayItem item = dataSource.getSelectedItem();
            if (item != null && destinationView.hitTest(e.getX(), e.getY())) {
                listener.onItemFocused(item);
                return false;
            }
            // Otherwise, clear selection
            listener.clearSelection();
            return false;
        }
    });

    public ARView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Without a NavigationActivity host, dataSource stays null and onDraw draws nothing.
        if (context instanceof NavigationActivity) {
            dataSource = (NavigationActivity) context;
        }
        radarView = new RadarRenderer(context);
        destinationView = new MapMarkerLabel(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (dataSource == null) return;
        // This block runs only once, so the viewport keeps the size from the first draw. The radar
        // is placed from its own size: with w=1080 and size 200, the centre is about (962.4, 260).
        if (viewport == null) {
            viewport = new RenderState(new PerspectiveProjector((float) w, (float) h));
            radarView.setCenterX(w - radarView.getSize() / 1.7F);
            radarView.setCenterY(radarView.getSize() * 1.3F);
        }

        // The transform and camera rotation are refreshed before any item draws, so every item in
        // the frame projects with the same pose.
        viewport.updateTransform(dataSource.getUserPoint());
        viewport.getCamera().setRotation(dataSource.getDeviceRotation());

        ArrayList<OverlayItem> items = dataSource.getItems();
        for (OverlayItem item : items ) {
            item.draw(canvas, viewport);
        }

        OverlayItem selectedItem = dataSource.getSelectedItem();
        if (!dataSource.isNavigating()) {
            destinationView.draw(canvas, selectedItem, viewport);
        }

        if (radarVisible) {
            float maxDistance = dataSource.getMaxDistance();
            // With a single item, the radar scales to that item's distance. Otherwise it uses the
            // overall maximum distance.
            float radarRadius = items.size() == 1 ? items.get(0).getDistance() : maxDistance;
            radarView.draw(canvas, items, radarRadius, dataSource.getHeading());
        }
        listener.drawDebugInfo(canvas, viewport.getPaint());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view, so the detector sees
        // complete sequences.
        return true;
    }

    public void setARViewListener(ARListener listener) {
        this.listener = listener;
    }

    public void setRadarViewY(float y) {
        // The first draw overwrites the centre Y, so a value set before then is lost.
        radarView.setCenterY(y);
    }

    public void setRadarVisible(boolean radarVisible) {
        this.radarVisible = radarVisible;
    }

}
