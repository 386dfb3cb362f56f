/*
 * Stand-in for the AMap SDK (com.amap.api.navi.AMapNavi), written for this project from its
 * callers: a process-wide navigator (getInstance / destroy) that calculates walking routes.
 * independentCalculateRoute makes a simple path from the start through the way points to the end:
 * one straight step per leg, with points every 10 m or less, each step's length measured with the
 * haversine distance (AMapUtils.calculateLineDistance) and its time at a walking pace of 1.25 m/s.
 * The listener gets onIndependentCalculateSuccess with that path, or onIndependentCalculateFail
 * when a point is missing or the transport type is not walking, always later on the main thread.
 * The route strategy is not used: every walking route here is the straight one.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    /** The transport type the app passes for a walking route; the only one the stand-in plans. */
    static final int TRANSPORT_WALK = 3;
    /** Walking pace used for route times, metres per second (4.5 km/h). */
    static final double WALKING_SPEED_MPS = 1.25;
    /** Longest distance between two neighbouring points of a step, metres. */
    static final double MAX_POINT_SPACING_M = 10.0;

    /** Failure codes of this stand-in (its own values). */
    static final int ERROR_MISSING_POINT = 2;
    static final int ERROR_UNSUPPORTED_TRANSPORT = 3;

    private static AMapNavi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("AMapNavi needs a context");
        }
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** Drops the shared navigator; results of its pending calculations are no longer delivered. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.destroyed = true;
            instance = null;
        }
    }

    /**
     * Calculates a route from {@code from} through {@code wayPoints} (may be null) to {@code to}
     * and reports it to {@code listener} on the main thread. Returns false (and reports nothing)
     * when there is no listener or this navigator was destroyed.
     */
    public boolean independentCalculateRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints,
                                             int strategy, int transportType,
                                             final AMapNaviIndependentRouteListener listener) {
        if (listener == null || destroyed) {
            return false;
        }
        final Object outcome = calculate(from, to, wayPoints, transportType);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (outcome instanceof AMapNaviPath) {
                    listener.onIndependentCalculateSuccess(new AMapNaviPathGroup((AMapNaviPath) outcome));
                } else {
                    listener.onIndependentCalculateFail((AMapCalcRouteResult) outcome);
                }
            }
        });
        return true;
    }

    /** The route as an AMapNaviPath, or an AMapCalcRouteResult saying why there is none. */
    private static Object calculate(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints,
                                    int transportType) {
        if (transportType != TRANSPORT_WALK) {
            return new AMapCalcRouteResult(ERROR_UNSUPPORTED_TRANSPORT,
                    "only walking routes (transport type 3) are calculated");
        }
        List<LatLng> stops = new ArrayList<>();
        if (from == null || from.getCoordinate() == null) {
            return new AMapCalcRouteResult(ERROR_MISSING_POINT, "start point is missing");
        }
        stops.add(from.getCoordinate());
        if (wayPoints != null) {
            for (NaviPoi p : wayPoints) {
                if (p == null || p.getCoordinate() == null) {
                    return new AMapCalcRouteResult(ERROR_MISSING_POINT, "a way point is missing");
                }
                stops.add(p.getCoordinate());
            }
        }
        if (to == null || to.getCoordinate() == null) {
            return new AMapCalcRouteResult(ERROR_MISSING_POINT, "end point is missing");
        }
        stops.add(to.getCoordinate());

        List<AMapNaviStep> steps = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            steps.add(straightStep(stops.get(i), stops.get(i + 1)));
        }
        return new AMapNaviPath(steps);
    }

    private static AMapNaviStep straightStep(LatLng a, LatLng b) {
        double length = AMapUtils.calculateLineDistance(a, b);
        int pieces = Math.max(1, (int) Math.ceil(length / MAX_POINT_SPACING_M));
        double dLng = b.longitude - a.longitude;
        if (dLng > 180) {
            dLng -= 360;
        } else if (dLng < -180) {
            dLng += 360;
        }
        List<NaviLatLng> coords = new ArrayList<>(pieces + 1);
        for (int k = 0; k <= pieces; k++) {
            double f = (double) k / pieces;
            double lng = a.longitude + dLng * f;
            if (lng >= 180) {
                lng -= 360;
            } else if (lng < -180) {
                lng += 360;
            }
            coords.add(new NaviLatLng(a.latitude + (b.latitude - a.latitude) * f, lng));
        }
        int meters = (int) Math.round(length);
        int seconds = (int) Math.round(length / WALKING_SPEED_MPS);
        return new AMapNaviStep(coords, meters, seconds);
    }
}
