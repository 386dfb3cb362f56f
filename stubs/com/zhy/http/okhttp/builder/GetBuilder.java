// Stand-in for okhttputils (com.zhy.http.okhttp.builder.GetBuilder), which no package registry
// serves. Written from this project's callers only; it is not that library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/** Builds a GET request. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        final String u = url;
        final Object t = tag;
        return new RequestCall(() -> {
            Request.Builder b = new Request.Builder().url(u).get();
            if (t != null) {
                b.tag(t);
            }
            return b.build();
        });
    }
}
