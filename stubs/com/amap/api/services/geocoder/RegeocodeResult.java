/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeResult), written for this
 * project from its callers: what a reverse-geocoding request gives to
 * OnGeocodeSearchListener.onRegeocodeSearched (the query and the address found, null on failure).
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
