/*
 * Response callback that is also given a single long length value.
 */
package com.pridelix.banner.http;

public interface DownloadCallback<T> extends ResponseCallback<T> {
    void onLength(long l);
}
