// Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback), which no package registry
// serves. Written from this project's callers only; it is not that library's code.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** What a {@code RequestCall} reports to. */
public abstract class Callback<T> {

    /** Before the request is sent, on the calling thread. */
    public void onBefore(Request request, int id) {
    }

    /** Progress of reading the response, 0..1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the (successful) response into the result; runs on a network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** The request failed (call may be null if it was never made); on the main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** The result of {@link #parseNetworkResponse}; on the main thread. */
    public abstract void onResponse(T response, int id);
}
