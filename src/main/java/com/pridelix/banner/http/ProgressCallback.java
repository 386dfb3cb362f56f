/*
 * Response callback that also receives progress reports as float pairs.
 */
package com.pridelix.banner.http;

public interface ProgressCallback<T> extends ResponseCallback<T> {
    void onProgress(float progress, float total);
}
