package cn.zalsara.suibian.ar;

import android.location.Location;

import cn.zalsara.suibian.api.RouteApi;
import cn.zalsara.suibian.ar.sensor.ArSensor;

/**
 * While navigating, asks again for the route from where the user is now; the answer restarts
 * navigation, which schedules the next refresh.
 */
class RefreshTask implements Runnable {

    private final ARActivity activity;

    RefreshTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Location location = ArSensor.getLocation();
        if (location != null && activity.selectedMarker != null) {
            RouteApi.fetchRoute(location.getLatitude(), location.getLongitude(),
                    activity.selectedMarker.getLatitude(), activity.selectedMarker.getLongitude(),
                    new RouteCallback(activity, false));
        }
    }
}
