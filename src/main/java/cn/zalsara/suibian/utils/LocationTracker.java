package cn.zalsara.suibian.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

import cn.zalsara.suibian.navigation.DistanceFormatter;

public class LocationTracker implements LocationListener {
    private boolean stopAfterFirstFix;
    private LocationCallback listener;
    private LocationCallback oneShotListener;
    private Location lastLocation;
    private String provider;
    private final Object lock = new Object();
    private LocationManager locationManager = null;
    private Criteria criteria;
    private LocationCache cache;
    private Context context;

    public LocationTracker(Context context) {
        this.context = context.getApplicationContext();
        lastLocation = new Location("");
        // The lock serializes setup and start and stop calls on the LocationManager; listener
        // fields are not guarded by it.
        synchronized (lock) {
            if (locationManager == null) {
                try {
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setPowerRequirement(Criteria.POWER_HIGH);
                    criteria.setCostAllowed(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            cache = new LocationCache();
        }
    }

    public String getProvider() {
        return provider;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The province of the last fix, from the system geocoder; null when it is unknown.
     */
    public String getProvince() {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAdminArea();
        } catch (Exception e) {
            return null;
        }
    }

    public void startUpdates() {
        synchronized (lock) {
            if (locationManager != null) {
                try {
                    // The best enabled provider for fine accuracy. Without location permission the
                    // SecurityException is swallowed and no updates arrive.
                    provider = locationManager.getBestProvider(criteria, true);
                    if (provider == null) {
                        return;
                    }
                    locationManager.requestLocationUpdates(provider, 0, 0, this);
                } catch (SecurityException e) {
                    return;
                }
            }
        }
    }

    public void stopUpdates() {
        synchronized (lock) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // Ignore fixes with an accuracy worse than 500.
        if (location.getAccuracy() > 500) {
            return;
        }
        // Encode, then decode the coordinates in place.
        double[] xy = new double[2];
        // The fix is overwritten with the round-tripped coordinates before it is cached or passed
        // on, so every consumer sees the same values.
        DistanceFormatter.encodeCoords(location.getLatitude(), location.getLongitude(), xy);
        DistanceFormatter.decodeCoords(xy[0], xy[1], xy);

        location.setLatitude(xy[0]);
        location.setLongitude(xy[1]);
        cache.addLocation(location);

        lastLocation = location;
        if (listener != null) {
            listener.onLocation(location);
        }
        if (oneShotListener != null) {
            oneShotListener.onLocation(lastLocation);
            // The one-shot listener is cleared after its first fix; updates stop only if
            // stopAfterFirstFix is set.
            oneShotListener = null;
            if (stopAfterFirstFix) {
                stopUpdates();
            }
        }
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }
}
