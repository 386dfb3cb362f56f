// Stand-in for the Baidu Location SDK (com.baidu.location), which no package registry serves.
// Written from this project's callers only; it is not the Baidu SDK.
// It asks Android's LocationManager for the last known location and hands it to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers the device's last known location (from {@link LocationManager}) to the registered
 * listeners, on the main thread: once on {@link #start()} and on each {@link #requestLocation()}
 * while started, and then every scan span milliseconds while started if the option sets a scan
 * span of at least one second. Coordinates are converted to the option's coordinate type.
 */
public class LocationClient {

    /** Location type reported when no provider has a last known location (or none is allowed). */
    private static final int NO_FIX = 62;
    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LocationClient");
        t.setDaemon(true);
        return t;
    });
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable periodicFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            fixOnce();
            int span = option.scanSpan;
            if (span >= MIN_SCAN_SPAN) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option.copy();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts the client: a first fix is delivered at once, then periodic ones if a scan span is set. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(periodicFix);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(periodicFix);
    }

    /** Asks for one more fix; ignored while the client is not started. */
    public void requestLocation() {
        if (started) {
            fixOnce();
        }
    }

    private void fixOnce() {
        final LocationClientOption opt = option;
        worker.execute(() -> {
            final BDLocation result = readLastKnown(opt);
            mainHandler.post(() -> {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
            });
        });
    }

    private BDLocation readLastKnown(LocationClientOption opt) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            List<String> providers;
            try {
                providers = manager.getProviders(true);
            } catch (RuntimeException e) {
                providers = new ArrayList<>();
            }
            for (String provider : providers) {
                Location l;
                try {
                    l = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    l = null;
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        }
        if (best == null) {
            return new BDLocation(NO_FIX, Double.MIN_VALUE, Double.MIN_VALUE, null);
        }

        int type;
        if (LocationManager.GPS_PROVIDER.equals(best.getProvider())) {
            type = BDLocation.TypeGpsLocation;
        } else if (LocationManager.NETWORK_PROVIDER.equals(best.getProvider())) {
            type = BDLocation.TypeNetWorkLocation;
        } else {
            type = BDLocation.TypeCacheLocation;
        }

        String city = null;
        if (opt.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                }
            } catch (Exception e) {
                city = null;
            }
        }

        double[] latLng = CoordinateConverter.fromWgs84(opt.coorType, best.getLatitude(), best.getLongitude());
        return new BDLocation(type, latLng[0], latLng[1], city);
    }
}
