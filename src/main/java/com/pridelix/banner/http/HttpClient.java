/*
 * Sends a request described by HttpParam and reports through a callback.
 */
package com.pridelix.banner.http;

public interface HttpClient {
    <T> void execute(HttpParam param, ResponseCallback<T> responseCallback);
}
