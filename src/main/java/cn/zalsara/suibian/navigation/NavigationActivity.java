/*
 * Runs the AR point view: it keeps a sorted list of overlay items, and on each location update it
 * refreshes their distance, scale and vertical offset. The user steps or taps through the items to
 * pick one. The arrow then asks AMapNavi for a walking route from the current location to that
 * point, and the answer comes back through the independent-route callbacks. A success creates a
 * NavigationView, which feeds path matrices and view angles to the AR renderer and reports
 * arrival. While navigating, only the selected item stays visible and selection is frozen.
 */
package cn.zalsara.suibian.navigation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.arkit.view.NavigationView;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.models.LocationMarker;
import cn.zalsara.suibian.map.GeoPoint;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.PortalMarkerView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviPoi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NavigationActivity extends BaseMapActivity
        implements NavigationListener, AMapNaviIndependentRouteListener {

    /**
     * Non-null only while a route is shown: it is created on the first successful route result and
     * set back to null when the arrival state changes.
     */
    protected NavigationView navigationView;
    /**
     * Kept in OverlayItem's natural order after every add and location update; resolveOverlaps and
     * the stepping methods both depend on that order.
     */
    private ArrayList<OverlayItem> items = new ArrayList<>();
    /**
     * Largest item distance from the last location update that was not skipped.
     */
    private float maxDistance;
    /**
     * While true, taps, stepping, clearing the selection and new route requests are ignored.
     */
    private boolean navigating = false;
    private OverlayItem selectedItem;
    /**
     * Time of the last step that found no candidate; a second such step within 1000 ms calls
     * onNoNextPoint or onNoPrevPoint instead of vibrating.
     */
    private long lastStepTime;
    /**
     * Obtained in onCreate and released in onDestroy through AMapNavi.destroy(); it stays null if
     * getInstance throws.
     */
    private AMapNavi navi;
    private long fpsWindowStart = -1;
    /**
     * Static, so every instance shares it; drawDebugInfo draws nothing while it is false.
     */
    public static boolean showDebugOverlay;

    /**
     * Shows the hint only while SettingsPrefs.isNavigationTips() is false, and calls
     * enableNavigationTips() right after showing it.
     */
    private void showFirstNavigationDialog() {
        if (!SettingsPrefs.isNavigationTips()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.first_navigation_dialog));
            builder.setPositiveButton(getResources().getString(R.string.action_ok), null);
            builder.create().show();
            SettingsPrefs.enableNavigationTips();
        }
    }

    // Items closer than 800 m are drawn larger, down to 70% for farther ones.
    private float computeScale(float distance) {
        // Example: 400 m gives 0.7 + (1 - 0.5) * 0.3 = 0.85, 0 m gives 1.0, and anything from 800
        // m on gives 0.7.
        return 0.7f + (1.0f - Math.min(1.0f, distance / 800.0f)) * 0.3f;
    }

    /**
     * Dismisses the loading dialog from prepareNavigation on either outcome; only a failure shows
     * a toast.
     */
    private void handleRouteResult(boolean success) {
        LoadingDialog.getInstance().dismiss();
        if (!success) {
            Toast.makeText(this, R.string.navigation_not_find, Toast.LENGTH_SHORT).show();
        }
    }

    private void prepareNavigation() {
        LoadingDialog.getInstance().show(this);
        showFirstNavigationDialog();
    }

    /**
     * Dims every item to 0.4, then sets the field selectedItem (not the parameter) back to full
     * opacity, so the field must be set first, as setSelectedItem does; null restores every item
     * to 1.
     */
    private void updateItemAlpha(OverlayItem selectedItem) {
        if (selectedItem != null) {
            for (OverlayItem item : items) {
                item.setAlpha(0.4f);
            }
            this.selectedItem.setAlpha(1);
        } else {
            for (OverlayItem item : items) {
                item.setAlpha(1);
            }
        }
    }

    // Moves items upwards when they would overlap an item in a similar direction.
    private void resolveOverlaps() {
        float pixelsPerMeter;
        WindowManager wm = getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        float screenWidth = size.x;
        final float OVERLAP_DISTANCE = 50;
        // This is 50 divided by the screen width; on a 1080 px wide screen it is about 0.0463.
        pixelsPerMeter = OVERLAP_DISTANCE / screenWidth;

        List<Float> itemHeights = new ArrayList<>();
        List<Float> itemWidths = new ArrayList<>();

        // Each item is checked only against the items before it, which are already placed, so
        // earlier items in the sorted list keep their offsets and later ones move.
        for (int i = 0; i < items.size(); ++i) {
            OverlayItem item = items.get(i);
            float itemHeight = item.getHeight() * item.getScale();
            float itemWidth = item.getWidth() * item.getScale();
            itemHeights.add(itemHeight);
            itemWidths.add(itemWidth);
            // Absolute offsets of earlier close-bearing items that did not collide vertically;
            // once an item is pushed clear of a neighbour, it is also stepped past these.
            List<Float> knownY = new ArrayList<>();
            for (int j = 0; j < i; j++) {
                OverlayItem otherItem = items.get(j);
                float f = Float.valueOf(itemHeights.get(j));
                float f1 = Float.valueOf(itemWidths.get(j));
                float distance = DistanceFormatter.angleBetween(item.getBearing(), otherItem.getBearing());
                // Bearing test: two 200 px wide items on a 1080 px screen count as close when
                // their bearing difference is below 200 * 0.0463, about 9.26.
                if (distance < (f1 + itemWidth) / 2f * pixelsPerMeter) {
                    float yDistance = Math.abs(item.getOffset() - otherItem.getOffset());
                    float yAllowed = (f + itemHeight) / 2f;
                    // Example: heights 100 and 80 give yAllowed 90; an item at 0 and a neighbour
                    // at -50 are 50 apart, so minY = 50 + 90 = 140 and the item gets -140 unless
                    // knownY moves it further.
                    if (yDistance < yAllowed) {
                        float minY = Math.abs(otherItem.getOffset()) + yAllowed;
                        // Scanned from the largest offset down; any entry closer to minY than (y +
                        // itemHeight) / 2 raises minY to y plus that amount.
                        Collections.sort(knownY, Collections.reverseOrder());
                        for (float y : knownY) {
                            float v = Math.abs(minY - y);
                            float halfAllowed = (y + itemHeight) / 2f;
                            if (v < halfAllowed) {
                                minY = y + halfAllowed;
                            }
                        }
                        // Offsets are stored negative, while knownY and minY work with absolute
                        // values.
                        item.setOffset(-minY);
                    } else {
                        knownY.add(Math.abs(otherItem.getOffset()));
                    }
                }
            }
        }
    }

    @Override
    protected float getSelectedHeading() {
        return selectedItem != null ? selectedItem.getBearing() : -1;
    }

    @Override
    protected void onLocationUpdate(Location location) {
        super.onLocationUpdate(location);
        Location lastLocation = getCurrentLocation();
        if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude()
                && lastLocation.getLongitude() != location.getLongitude()) {
            return;
        }
        // Each offset is reset to 0 so that resolveOverlaps recomputes the stacking from scratch
        // with the new distances and scales.
        float maxDistance = 0;
        for (OverlayItem item : items) {
            item.updateLocation(location);
            maxDistance = Math.max(item.getDistance(), maxDistance);
            item.setOffset(0);

            item.setScale(computeScale(item.getDistance()));
        }
        this.maxDistance = maxDistance;
        // Sorting has to come before resolveOverlaps, which pushes later items relative to earlier
        // ones.
        Collections.sort(items);
        resolveOverlaps();
        if (navigationView != null) {
            navigationView.updateProgress(location);
        }
    }

    @Override
    protected void refreshView() {
        getArView().postInvalidate();
    }

    protected void addItem(OverlayItem item) {
        // The item gets its distance from the current location before insertion, so the sort has
        // something to order by.
        Location location = getCurrentLocation();
        item.updateLocation(location);
        items.add(item);
        Collections.sort(items);
    }

    protected void addItems(ArrayList<OverlayItem> items) {
        for (OverlayItem item: items) {
            item.updateLocation(getCurrentLocation());
            this.items.add(item);
        }
        Collections.sort(this.items);
    }

    protected void clearItems() {
        items.clear();
        selectedItem = null;
    }

    protected void removeNonArItems() {
        // Only PortalMarkerView items remain; removing through the iterator avoids a
        // ConcurrentModificationException during the walk.
        Iterator<OverlayItem> itr = items.iterator();
        while (itr.hasNext()) {
            OverlayItem item = itr.next();
            if (!(item instanceof PortalMarkerView)) {
                itr.remove();
            }
        }
        selectedItem = null;
    }

    @Override
    public void clearSelection() {
        if (!navigating && getSelectedItem() != null) {
            setSelectedItem(null);
        }
    }

    @Override
    public void onItemFocused(OverlayItem item) { }

    @Override
    public void onClearFocus() { }

    public ArrayList<OverlayItem> getItems() {
        // Returns the live list rather than a copy, so changes made through it change what the
        // stepping methods see.
        return items;
    }

    protected ArrayList<GeoPoint> getPoints() {
        // Points come in item order, so an index here is also the index of the matching item.
        ArrayList<GeoPoint> points = new ArrayList<>();
        for (OverlayItem item : items) {
            points.add(item.getPoint());
        }
        return points;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    /**
     * Starts just after the selected item's point, or at 0 with no selection or when indexOf
     * returns -1, and skips LocationMarker points. Example: in [A, L, B] with L a LocationMarker
     * and A selected, the scan starts at 1, skips L and picks B. There is no wrap-around: with the
     * last item selected, start equals the size and the failure path runs.
     */
    @Override
    public void selectNext() {
        if (isNavigating()) {
            return;
        }
        ArrayList<GeoPoint> points = getPoints();
        if (points.size() == 0) {
            return;
        }
        int start = 0;
        OverlayItem item = getSelectedItem();
        if (item != null) {
            start = points.indexOf(item.getPoint()) + 1;
        }
        GeoPoint candidate = null;
        for (int i = start; i < points.size(); i++) {
            GeoPoint p = points.get(i);
            if (!(p instanceof LocationMarker)) {
                candidate = p;
                break;
            }
        }
        if (candidate != null) {
            selectPoint(candidate);
        } else {
            // lastStepTime changes only on this path, so two failed steps less than 1000 ms apart
            // call onNoNextPoint, while a single one only vibrates.
            long t = SystemClock.elapsedRealtime();
            if (t - lastStepTime < 1000) {
                onNoNextPoint();
            } else {
                UiUtils.vibrate(this);
            }
            lastStepTime = t;
        }
    }

    protected void onNoNextPoint() { }

    public OverlayItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onViewLongPressed() { }

    @Override
    public void onNavigationCancel() { }

    @Override
    public void onViewAttached() { }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Distances from 50 to 5000 inclusive start a route; anything below or above shows a dialog
     * and calculates nothing.
     */
    protected void startRouteCalculation(GeoPoint p) {
        if (p.getDistance() < 50) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.alert_distance_too_near_close);
            builder.setPositiveButton(R.string.action_ok, null);
            builder.create().show();
        } else if (p.getDistance() > 5000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.alert_distance_too_far_close);
            builder.setPositiveButton(R.string.action_ok, null);
            builder.create().show();
        } else {
            if (getCurrentLocation() != null) {
                // The loading dialog shown here is dismissed by handleRouteResult, which runs from
                // onIndependentCalculateSuccess or onIndependentCalculateFail because this
                // activity is the listener.
                prepareNavigation();
                // coords is reused: sPoi takes its values before the second conversion overwrites
                // them, and index 0 goes to LatLng as latitude, index 1 as longitude.
                double[] coords = new double[2];
                DistanceFormatter.toAmapCoordinates(getCurrentLocation().getLatitude(),
                        getCurrentLocation().getLongitude(), coords);
                NaviPoi sPoi = new NaviPoi("起点", new LatLng(coords[0], coords[1]), "");
                DistanceFormatter.toAmapCoordinates(p.getLatitude(), p.getLongitude(), coords);
                NaviPoi ePoi = new NaviPoi("终点", new LatLng(coords[0], coords[1]), "");
                // Transport type 3 requests a walking route.
                navi.independentCalculateRoute(sPoi, ePoi, null, 0, 3, this);
            } else {
                Toast.makeText(this, R.string.checklocation_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void drawDebugInfo(Canvas canvas, Paint paint) {
        if (showDebugOverlay) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(36);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.RED);
            int top = UiUtils.dpToPx(this, 65);
            DecimalFormat df = new DecimalFormat("##.000");
            canvas.drawText("mRotationMatrix", 0, top += 34, paint);
            canvas.drawText(df.format(Logger.rotationMatrix[0]) + "  " + df.format(Logger.rotationMatrix[1]) + "  "
                    + df.format(Logger.rotationMatrix[2]), 0, top += 34, paint);
            canvas.drawText(df.format(Logger.rotationMatrix[3]) + "  " + df.format(Logger.rotationMatrix[4]) + "  "
                    + df.format(Logger.rotationMatrix[5]), 0, top += 34, paint);
            canvas.drawText(df.format(Logger.rotationMatrix[6]) + "  " + df.format(Logger.rotationMatrix[7]) + "  "
                    + df.format(Logger.rotationMatrix[8]), 0, top += 34, paint);
            top += 34;

            if (getCurrentLocation() != null) {
                canvas.drawText(df.format(getHeading()) + " " + getCurrentLocation().getBearing(), 0, top += 34, paint);
                canvas.drawText("高度:" + getCurrentLocation().getAltitude(), 0, top += 34, paint);
            }
            top += 34;
            if (fpsWindowStart == -1) {
                fpsWindowStart = SystemClock.elapsedRealtime();
                frameCount = 0;
            }
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - fpsWindowStart;
            canvas.drawText(fps + " fps", 0, top += 34, paint);
            // Once a window passes 1000 ms, its frame count becomes the shown fps, so the value
            // lags one window; the count is bumped after the reset, so this frame belongs to the
            // new window.
            if (elapsed > 1000) {
                fpsWindowStart = now;
                fps = frameCount;
                frameCount = 0;
            }
            ++frameCount;
        }
    }

    private int frameCount;
    private int fps;

    /**
     * Hides every item except the selected one, hides the radar and puts the renderer in
     * navigation mode; exitNavigationMode reverses each step.
     */
    protected void enterNavigationMode() {
        for (OverlayItem item : items) {
            if (item == selectedItem) {
                continue;
            }
            item.setVisible(false);
        }
        navigating = true;
        getArView().setRadarVisible(false);
        getArRenderer().setNavigationMode(true);
    }

    @Override
    public void onItemTapped(OverlayItem item) {
        if (!navigating) {
            setSelectedItem(item);
        }
    }

    /**
     * With finish true, as passed on arrival, the completion dialog is shown too.
     */
    protected void exitNavigationMode(boolean finish) {
        for (OverlayItem item : items) {
            item.setVisible(true);
        }
        navigating = false;
        getArView().setRadarVisible(true);
        getArRenderer().setNavigationMode(false);
        if (finish) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.navigation_done));
            builder.setPositiveButton(getResources().getString(R.string.action_ok), null);
            builder.create().show();
        }
    }

    /**
     * Matches by equals and keeps the new item only if it is found; null or an item not in the
     * list clears the selection and restores every alpha.
     */
    protected void setSelectedItem(OverlayItem newSelectedItem) {
        boolean found = false;
        for (OverlayItem item : items) {
            if (item.equals(newSelectedItem)) {
                item.setSelected(true);
                found = true;
            } else {
                item.setSelected(false);
            }
        }
        this.selectedItem = found ? newSelectedItem : null;
        updateItemAlpha(selectedItem);
    }

    public void onArrowViewClick(View view) {
        if (navigating) {
            return;
        }
        // A route is requested only when something is selected and pendingDialog is null.
        if (getSelectedItem() != null && pendingDialog == null) {
            startRouteCalculation(getSelectedItem().getPoint());
        }
    }

    /**
     * Mirror of selectNext going backwards: with no selection the scan starts at the last index,
     * and with the first item selected start is -1, so the loop is skipped and the failure path
     * runs.
     */
    @Override
    public void selectPrevious() {
        if (isNavigating()) {
            return;
        }
        ArrayList<GeoPoint> points = getPoints();
        if (points.size() == 0) {
            return;
        }
        int start = points.size() - 1;
        OverlayItem item = getSelectedItem();
        if (item != null) {
            start = points.indexOf(item.getPoint()) - 1;
        }
        GeoPoint candidate = null;
        for (int i = start; i >= 0; i--) {
            GeoPoint p = points.get(i);
            if (!(p instanceof LocationMarker)) {
                candidate = p;
                break;
            }
        }
        if (candidate != null) {
            selectPoint(candidate);
        } else {
            long t = SystemClock.elapsedRealtime();
            if (t - lastStepTime < 1000) {
                onNoPrevPoint();
            } else {
                UiUtils.vibrate(this);
            }
            lastStepTime = t;
        }
    }

    protected void onNoPrevPoint() { }

    protected void closeNavigationView() {
        if (navigationView != null) {
            navigationView.close();
        }
    }

    @Override
    public void onBackPressed() {
        // While navigating, back closes the route view instead of leaving the activity.
        if (isNavigating()) {
            closeNavigationView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            navi = AMapNavi.getInstance(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapNavi.destroy();
    }

    @Override
    public void onIndependentCalculateFail(AMapCalcRouteResult result) {
        handleRouteResult(false);
    }

    @Override
    public void onIndependentCalculateSuccess(AMapNaviPathGroup naviPathGroup) {
        // If a route view already exists, a new result refreshes its path and progress; otherwise
        // a view is created only when an item is still selected.
        AMapNaviPath path = naviPathGroup.getMainPath();
        if (navigationView != null) {
            handleRouteResult(true);
            navigationView.updateRoute(path);
            navigationView.updateProgress(getCurrentLocation());
        } else {
            handleRouteResult(true);
            OverlayItem item = getSelectedItem();
            if (item != null) {
                navigationView = new NavigationView(this, path,
                        navi, item.getPoint(), new NavigationView.NavigationListener() {
                    @Override
                    public void onNavigationPath(float[][] m) {
                        getArRenderer().setNavigationMatrixs(m);
                    }

                    @Override
                    public void onPositionChanged(float x, float y, int step) {
                        getArRenderer().updateViewAngle(x, y, step);
                    }

                    @Override
                    public void onArrivalStateChanged(boolean success) {
                        // Arrival ends navigation mode and clears navigationView, so the next
                        // successful route builds a fresh view.
                        exitNavigationMode(success);
                        navigationView = null;
                    }
                });
                navigationView.updateProgress(getCurrentLocation());
                enterNavigationMode();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sensors run only between onResume and onPause, and the AR view listener is set again on
        // every resume.
        stopSensors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSensors();
        getArView().setARViewListener(this);
    }

    /**
     * Selects the first item whose point equals the given one; with no match the selection stays
     * as it was.
     */
    protected void selectPoint(GeoPoint point) {
        for (OverlayItem item : items) {
            if (item.getPoint().equals(point)) {
                setSelectedItem(item);
                break;
            }
        }
    }
}
