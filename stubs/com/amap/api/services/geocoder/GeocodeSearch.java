/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeSearch), written for this
 * project from its callers: reverse geocoding. getFromLocationAsyn builds, on a worker thread, a
 * RegeocodeAddress for the query's point and hands it to the listener's onRegeocodeSearched on
 * the main thread with code 1000 (AMapException.CODE_AMAP_SUCCESS). The address comes from the
 * platform's android.location.Geocoder when the device has one that answers; otherwise it is the
 * point itself written out, e.g. "北纬30.020000° 东经120.030000°", with no city.
 * A missing or out-of-range point gives code CODE_AMAP_INVALID_PARAMETER and no address.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("GeocodeSearch needs a context");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the query's point up off the main thread; the listener is called on the main thread. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final int code;
                final RegeocodeAddress address;
                if (isValid(query)) {
                    address = lookUp(query.getPoint());
                    code = AMapException.CODE_AMAP_SUCCESS;
                } else {
                    address = null;
                    code = AMapException.CODE_AMAP_INVALID_PARAMETER;
                }
                final RegeocodeResult result = new RegeocodeResult(query, address);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGeocodeSearchListener l = listener;
                        if (l != null) {
                            l.onRegeocodeSearched(result, code);
                        }
                    }
                });
            }
        }, "GeocodeSearch");
        worker.setDaemon(true);
        worker.start();
    }

    private static boolean isValid(RegeocodeQuery query) {
        if (query == null || query.getPoint() == null) {
            return false;
        }
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        return !Double.isNaN(lat) && !Double.isNaN(lng)
                && lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }

    private RegeocodeAddress lookUp(LatLonPoint point) {
        RegeocodeAddress fromPlatform = lookUpWithPlatform(point);
        if (fromPlatform != null) {
            return fromPlatform;
        }
        return new RegeocodeAddress(describe(point), null);
    }

    @SuppressWarnings("deprecation")
    private RegeocodeAddress lookUpWithPlatform(LatLonPoint point) {
        try {
            if (!Geocoder.isPresent()) {
                return null;
            }
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (found == null || found.isEmpty() || found.get(0) == null) {
                return null;
            }
            Address a = found.get(0);
            String text = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            if (text == null || text.isEmpty()) {
                text = join(a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                        a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName());
            }
            if (text == null || text.isEmpty()) {
                return null;
            }
            String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
            return new RegeocodeAddress(text, city);
        } catch (Exception e) {
            // No geocoding backend, no network, or a bad answer: fall back to the coordinates.
            return null;
        }
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String p : parts) {
            if (p != null && !p.isEmpty() && !p.equals(last)) {
                sb.append(p);
                last = p;
            }
        }
        return sb.toString();
    }

    /** The point written out as an address line, e.g. "北纬30.020000° 东经120.030000°". */
    static String describe(LatLonPoint point) {
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        return String.format(Locale.US, "%s%.6f° %s%.6f°",
                lat >= 0 ? "北纬" : "南纬", Math.abs(lat),
                lng >= 0 ? "东经" : "西经", Math.abs(lng));
    }
}
