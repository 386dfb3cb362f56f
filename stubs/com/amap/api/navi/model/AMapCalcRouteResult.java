/*
 * Stand-in for the AMap SDK (com.amap.api.navi.model.AMapCalcRouteResult), written for this
 * project from its callers: why a route calculation failed (a code and a description).
 */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {

    private final int errorCode;
    private final String errorDescription;

    public AMapCalcRouteResult(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
