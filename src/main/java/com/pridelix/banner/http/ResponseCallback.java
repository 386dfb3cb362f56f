/*
 * Reports a request's outcome: a result of type T or an error string.
 */
package com.pridelix.banner.http;

public interface ResponseCallback<T> {
    void onSuccess(T data);
    void onFailure(String err);
}
