/*
 * Stand-in for the AMap SDK (com.amap.api.services.core.AMapException), written for this project
 * from its callers: the checked exception of the search services (thrown by new GeocodeSearch when
 * it has no context), and the result codes their listeners receive.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** Result code of a successful search; the app checks for this value. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Result code of a search whose query is missing or out of range (this stand-in's own value). */
    public static final int CODE_AMAP_INVALID_PARAMETER = 1901;

    private final int errorCode;

    public AMapException(String message) {
        this(message, CODE_AMAP_INVALID_PARAMETER);
    }

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
