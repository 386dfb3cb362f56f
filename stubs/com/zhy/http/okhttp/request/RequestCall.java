// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall), which no package registry
// serves. Written from this project's callers only; it is not that library's code.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One ready request. {@link #execute} runs it asynchronously on the shared OkHttpClient; the
 * callback's onBefore runs on the calling thread, its onResponse/onError on the main thread.
 */
public class RequestCall {

    private static final int ID = 0;

    private final Callable<Request> requestFactory;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public RequestCall(Callable<Request> requestFactory) {
        this.requestFactory = requestFactory;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final Callback callback) {
        final Request request;
        try {
            request = requestFactory.call();
        } catch (Exception e) {
            if (callback != null) {
                mainHandler.post(() -> callback.onError(null, e, ID));
            }
            return;
        }
        if (callback != null) {
            callback.onBefore(request, ID);
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(c, e, ID));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (c.isCanceled()) {
                        final IOException e = new IOException("Canceled");
                        mainHandler.post(() -> callback.onError(c, e, ID));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("HTTP " + response.code() + " for " + request.url());
                        mainHandler.post(() -> callback.onError(c, e, ID));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, ID);
                    mainHandler.post(() -> callback.onResponse(result, ID));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(c, e, ID));
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}
