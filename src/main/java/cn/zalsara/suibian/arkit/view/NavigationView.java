/*
 * Inflates a navigation info panel, builds a resampled route from a navigation path, and follows
 * the user's location along it. updateRoute flattens the path into per-step RouteInfo entries with
 * sampled points and reports one 4x4 matrix per sampled segment through onNavigationPath.
 * updateProgress then uses those entries and currentIndex to find the nearest sample, advance
 * steps, fill the text views, and report either a position through onPositionChanged or arrival.
 * Both methods measure from the first step's stored coordinate and divide by the same scale, so
 * reported positions line up with the path matrices.
 */
package cn.zalsara.suibian.arkit.view;

import android.content.Context;
import android.location.Location;
import android.opengl.Matrix;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.GeoPoint;
import cn.zalsara.suibian.navigation.RouteInfo;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NavigationView extends FrameLayout {
    private NavigationListener listener;
    /**
     * Holds one entry per path step, in path order. updateProgress indexes into this list.
     */
    private List<RouteInfo> steps = new ArrayList<>();
    /**
     * Index of the step being followed. updateRoute resets it to 0, and only updateProgress moves
     * it forward.
     */
    private int currentIndex;

    public interface NavigationListener {
        void onPositionChanged(float x, float y, int step);
        void onNavigationPath(float[][] matrices);
        void onArrivalStateChanged(boolean arrive);
    }

    @BindView(R.id.refresh)
    ImageButton mRefreshImageButton;
    @BindView(R.id.distance)
    TextView mDistanceTextView;
    @BindView(R.id.walking_route)
    TextView mWalkingRouteTextView;
    @BindView(R.id.total_distance)
    TextView mTotalDistanceTextView;
    @BindView(R.id.surplus_time)
    TextView mSurplusTimeTextView;
    @BindView(R.id.arrive_time)
    TextView mArriveTimeTextView;



    public NavigationView(Context context, AMapNaviPath path, AMapNavi aMapNavi, cn.zalsara.suibian.map.GeoPoint userPoint, NavigationListener listener) {
        super(context);
        // The listener must be set before updateRoute below, which reports the path through it.
        this.listener = listener;
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.activity_ar_navigation_info, parent, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.
                MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        v.setLayoutParams(params);
        addView(v);
        // Binding happens after the panel is added, so lookups by id can find its views.
        // updateProgress writes to these views.
        ButterKnife.bind(this);

        updateRoute(path);
    }

    @OnClick(R.id.refresh)
    void refreshClick() {

    }

    @OnClick(R.id.close)
    void closeClick() {
        close();
    }

    public void updateRoute(AMapNaviPath path){
        // Resetting here makes each call replace the route and restart progress at the first step.
        steps.clear();
        currentIndex = 0;
        List<AMapNaviStep> aMapNaviSteps = path.getSteps();
        List<GeoPoint> list = new ArrayList<>();
        GeoPoint lastRouteEndGeoPoint = null;
        int order = 0;
        // The first pass flattens every step's coordinates into one list. Each point is tagged
        // with its step's index as order, and one RouteInfo is added per step.
        for (AMapNaviStep step : aMapNaviSteps) {
            List<NaviLatLng> coords = step.getCoords();
            // The previous step's final point is appended again so the polyline stays continuous
            // across steps. It is the same object, so this also retags the entry already at the
            // end of the previous step.
            if (lastRouteEndGeoPoint != null) {
                lastRouteEndGeoPoint.order = order;
                list.add(lastRouteEndGeoPoint);
            }
            for (int i = 0; i < coords.size(); i++) {
                NaviLatLng coord = coords.get(i);
                double[] offset = new double[2];
                DistanceFormatter.toOffsets(coord.getLatitude(), coord.getLongitude(), offset);
                GeoPoint geoPoint = new GeoPoint(offset[0], offset[1]);
                geoPoint.order = order;
                list.add(geoPoint);
                // A step's last coordinate closes it. The RouteInfo start fields get this
                // coordinate's offsets, and the distance is the step length.
                if (i == coords.size() - 1) {
                    RouteInfo info = new RouteInfo();
                    info.name = "";
                    DistanceFormatter.toOffsets(coords.get(i).getLatitude(), coords.get(i).getLongitude(), offset);
                    info.startLatitude = offset[0];
                    info.startLongitude = offset[1];
                    info.distance = step.getLength();
                    steps.add(info);
                    lastRouteEndGeoPoint = geoPoint;
                }
            }
            order++;
        }
        List<GeoPoint> offsetList = new ArrayList<>();
        List<GeoPoint> routeOffset = new ArrayList<>();
        int currentOrder = 0;
        double carrier = 0;
        // Second pass: resamples the polyline every 15 units and stores each step's points in its
        // RouteInfo.points.
        for (int i = 0; i < list.size(); i++) {
            GeoPoint geoPoint = list.get(i);
            PointD position = geoPoint.position;
            order = geoPoint.order;
            // A change in order means the collected samples belong to the previous step and are
            // stored there. A step that collected none keeps its points unset.
            if (currentOrder != order) {
                if (routeOffset.size() > 0) {
                    steps.get(currentOrder).points = new ArrayList<>(routeOffset);
                    routeOffset.clear();
                }
                currentOrder = order;
            }
            // The final entry only ends the last segment, so it flushes the pending samples and
            // stops.
            if (i + 1 == list.size()) {
                if (routeOffset.size() > 0) {
                    steps.get(currentOrder).points = new ArrayList<>(routeOffset);
                    routeOffset.clear();
                }
                break;
            }
            // 添加起始点
            if (i == 0) {
                // The start sample is the first entry both of step 0's points and of offsetList,
                // the sequence that becomes the matrices.
                GeoPoint startGeoPoint = new GeoPoint(geoPoint.longitude, geoPoint.latitude);
                startGeoPoint.order = order;
                routeOffset.add(startGeoPoint);
                offsetList.add(startGeoPoint);
            }
            // 添加中间点
            PointD nextPosition = list.get(i + 1).position;
            // Segments of zero length, such as the duplicated step boundary, are skipped and leave
            // carrier unchanged.
            if (!position.equals(nextPosition)) {
                double rangeX = position.x - nextPosition.x;
                double rangeY = position.y - nextPosition.y;
                double value = Math.sqrt(rangeX * rangeX + rangeY * rangeY);
                int stepLength = 15;
                double surplusV = 0;
                // carrier is minus the distance already covered since the last sample, so samples
                // stay 15 apart across vertices. For example, with carrier 0 a 40-unit segment
                // samples at 15 and 30, leaving carrier 30-40=-10, so the next segment's first
                // sample falls at 5.
                for (double distance = carrier + stepLength; distance < value; distance += stepLength) {
                    double ratio = distance / value;
                    // ratio interpolates linearly from position toward nextPosition.
                    GeoPoint centerGeoPoint = new GeoPoint(new PointD(position.x - rangeX * ratio, position.y - ratio * rangeY));
                    centerGeoPoint.order = order;
                    routeOffset.add(centerGeoPoint);
                    offsetList.add(centerGeoPoint);
                    surplusV = distance;
                }
                // 余数
                if (surplusV == 0) {
                    carrier = carrier - value;
                } else {
                    carrier = surplusV - value;
                }
            }
        }
        // Without steps there is no origin, so no path is reported.
        if (!(steps.size() > 0)) {
            return;
        }
        RouteInfo info = steps.get(0);
        PointD routeOrigin = MercatorProjection.latLongToPixel(info.startLatitude, info.startLongitude);
        float scale = 5;
        // There is one matrix per consecutive pair of samples, so entry j belongs to sample j
        // heading toward sample j+1.
        float[][] matrixs = new float[offsetList.size() - 1][16];
        for (int j = 0, m = 0; j < offsetList.size() - 1; j++) {
            int n = j + 1;
            GeoPoint g1 = offsetList.get(j);
            GeoPoint g2 = offsetList.get(n);
            float bearing = DistanceFormatter.bearing(g1.longitude, g1.latitude, g2.longitude, g2.latitude);
            double tx = routeOrigin.x - g1.position.x;
            double ty = routeOrigin.y - g1.position.y;
            float[] matrix = new float[16];
            // translateM and then rotateM compose translate times rotate. A model is first turned
            // by -bearing about the Y axis, then moved to the sample's offset from the origin,
            // divided by 5, in the X-Z plane.
            Matrix.setIdentityM(matrix, 0);
            Matrix.translateM(matrix, 0, (float)(-tx / scale), 0, (float)(-ty / scale));
            Matrix.rotateM(matrix, 0, -bearing, 0, 1, 0);
            matrixs[m] = matrix;
            m++;
        }
        // This runs synchronously, including during construction.
        listener.onNavigationPath(matrixs);
    }

    public void close() {
        // Closing is reported as a not-arrived state. The view does not hide itself here.
        listener.onArrivalStateChanged(false);
    }

    public void updateProgress(Location location) {
        // With no route there is nothing to follow or display.
        if (steps.size() == 0) {
            return;
        }
        // 当前路线
        RouteInfo currentRoute = steps.get(currentIndex);
        // 当前位置距离当前路线起点的距离
        float distFloat = DistanceFormatter.distanceBetween(location.getLatitude(), location.getLongitude(), currentRoute.startLatitude, currentRoute.startLongitude);
        double targetLongitude = 0, targetLatitude = 0;
        // Candidates are the current step's samples followed by the next step's. An index at or
        // past the current step's last sample means the user is nearer the next step.
        List<GeoPoint> steps = new ArrayList<>(currentRoute.points);
        boolean isLastStep = currentIndex + 1 >= this.steps.size();
        if (!isLastStep) {
            List<GeoPoint> offsets2 = this.steps.get(currentIndex + 1).points;
            if (offsets2 != null) {
                steps.addAll(offsets2);
            }
        }
        // This is a linear nearest-sample search; on ties the earliest sample is kept.
        double value = Double.MAX_VALUE;
        int targetStepIndex = 0;
        for (int i = 0; i < steps.size(); i++) {
            GeoPoint geoPoint = steps.get(i);
            // 此点到当前位置的距离
            double dist = DistanceFormatter.distanceBetween(geoPoint.longitude, geoPoint.latitude, location.getLatitude(), location.getLongitude());
            if (dist < value) {
                targetLongitude = geoPoint.longitude;
                targetLatitude = geoPoint.latitude;
                targetStepIndex = i;
                value = dist;
            }
        }

        // On the last step, arrival is decided by distFloat alone. Arriving returns before the
        // panel and position are updated.
        if (isLastStep) {
            if (distFloat < 15) {
                listener.onArrivalStateChanged(true);
                return;
            }
        } else {
            // 如果离当前最近的点, 是当前路线的终点, 则从下个路线开始计算
            if (targetStepIndex >= currentRoute.points.size() - 1) {
                currentIndex++;
                updateProgress(location);
                return;
            }
        }
        // 总距离
        float totalDistance = distFloat;
        // 如果当前不是最后的路线段
        for (int i = currentIndex + 1; i < this.steps.size(); i++) {
            totalDistance += this.steps.get(i).distance;
        }

        // The remaining distance is distFloat plus the lengths of all later steps, and time is
        // used as seconds. For example, 100 + 200 + 300 = 600 gives time 454, and round(7.57)
        // gives 8 minutes.
        int time = (int) (totalDistance / 1.32F);
        int min = Math.round((float) time / 60);
        if (min < 1) {
            mSurplusTimeTextView.setText("小于1分钟");
        } else {
            mSurplusTimeTextView.setText(getContext().getString(R.string.nav_surplus_time, min));
        }
        // The arrival clock is now plus time seconds, shown as hour of day and minute in the
        // default calendar.
        long millis = System.currentTimeMillis() + (time * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        mArriveTimeTextView.setText(getContext().getString(R.string.nav_arrive_time, hour, minute));
        // The distance to the current step is truncated to whole units.
        mDistanceTextView.setText(getContext().getString(R.string.nav_distance, (int) distFloat));
        mWalkingRouteTextView.setText(currentRoute.name);
        mTotalDistanceTextView.setText(getContext().getString(R.string.nav_total_distance, DistanceFormatter.formatDistance(totalDistance)));

        // The target is measured from the same origin and divided by the same scale 5 as the path
        // matrices.
        PointD targetOffset = MercatorProjection.latLongToPixel(targetLongitude, targetLatitude);
        RouteInfo info = this.steps.get(0);
        PointD origin = MercatorProjection.latLongToPixel(info.startLatitude, info.startLongitude);
        // 目标点 相对于起点的偏移量
        double xOffset = targetOffset.x - origin.x;
        double yOffset = targetOffset.y - origin.y;
        int scale = 5;
        float translateX = (float) (-xOffset / scale);
        float translateY = (float) (-yOffset / scale);
        int length = 0;
        // The index becomes global by adding all earlier steps' sample counts, which matches the
        // sample's position in the matrix sequence built by updateRoute.
        for (int i = 0; i < currentIndex; i++) {
            length += this.steps.get(i).points.size();
        }
        length = length + targetStepIndex;
        listener.onPositionChanged(translateX, translateY, length);
    }
}
