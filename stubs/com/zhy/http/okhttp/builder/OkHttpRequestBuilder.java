// Stand-in for okhttputils (com.zhy.http.okhttp.builder), which no package registry serves.
// Written from this project's callers only; it is not that library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** Common settings of a request: its url and (optionally) a tag to cancel it by. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** Tags the request so that {@code OkHttpUtils.getInstance().cancelTag(tag)} can cancel it. */
    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public abstract RequestCall build();
}
