/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeResult), written for this
 * project from its callers: the parameter type of OnGeocodeSearchListener.onGeocodeSearched.
 * The app only implements that callback and never asks for forward geocoding, so the stand-in
 * never makes one.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    GeocodeResult() {
    }
}
