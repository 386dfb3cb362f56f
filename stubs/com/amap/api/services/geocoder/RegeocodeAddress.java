/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeAddress), written for this
 * project from its callers: the address found for a point (its formatted text and its city, which
 * may be null when unknown). GeocodeSearch builds it.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;

    RegeocodeAddress(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return formatAddress;
    }
}
