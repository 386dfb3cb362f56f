/*
 * Implements the update library's download hook on top of OkHttpUtils. download issues a GET
 * tagged with its URL and relays the file callback's start, progress, error and success events to
 * the update library's DownloadCallback. cancelDownload cancels by that same URL tag.
 */
package cn.zalsara.suibian.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 *
 * 文件下载
 */
public class OkHttpFileDownloader implements IUpdateHttpService {

    public OkHttpFileDownloader() {
        this(false);
    }
    public OkHttpFileDownloader(boolean isIgnoreHttps) {
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        // The url is both the address and the tag cancelDownload cancels by.
        OkHttpRequestBuilder builder = OkHttpUtils.get();
        builder.url(url);
        // Cast back to GetBuilder so the tag can be set on the GET request before it is built.
        GetBuilder requestBuilder = (GetBuilder) builder;
        requestBuilder.tag(url);
        requestBuilder.build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress and total pass through unchanged; the request id is not forwarded.
                callback.onProgress(progress, total);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The parent's onBefore runs first, then the update callback is told the download
                // has started.
                super.onBefore(request, id);
                callback.onStart();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(File file, int id) {
                callback.onSuccess(file);
            }
        });

    }

    /**
     * 取消下载
     */
    @Override
    public void cancelDownload(String url) {
        OkHttpUtils.getInstance().cancelTag(url);
    }
}
