/*
 * Stand-in for the AMap SDK (com.amap.api.maps.AMapException), written for this project from its
 * callers: the checked exception the map and navigation stand-ins throw when they cannot start
 * (for instance AMapNavi.getInstance without a context).
 */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
