package cn.zalsara.suibian.utils;

import java.io.File;

/**
 *
 * 文件下载
 */
public class OkHttpFileDownloader implements com.xuexiang.xupdate.g.e_2 {

    /**
     * Defaults to not ignoring HTTPS, though the flag is not stored or used.
     */
    public OkHttpFileDownloader() {
        this(false);
    }
    public OkHttpFileDownloader(boolean isIgnoreHttps) {
    }

    @Override
    public void a(String url, String path, String fileName, final com.xuexiang.xupdate.g.e_2.a_2 callback) {
        // The same url is set through both builder views before the request is built.
        com.zhy.http.okhttp.b.b_2 builder = com.zhy.http.okhttp.a_2.c();
        builder.b(url);
        com.zhy.http.okhttp.b.a_2 requestBuilder = (com.zhy.http.okhttp.b.a_2) builder;
        requestBuilder.a(url);
        requestBuilder.d().b(new com.zhy.http.okhttp.c.b_2(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                callback.a(progress, total);
            }

            @Override
            public void c(e.y request, int id) {
                // Calls super first, then reports start to the update callback.
                super.c(request, id);
                callback.onStart();
            }

            @Override
            public void d(e.e_2 call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void e(File file, int id) {
                callback.b(file);
            }
        });

    }

    /**
     * 取消下载
     */
    @Override
    public void b(String url) {
        // Cancels by tag, using the url as the tag.
        com.zhy.http.okhttp.a_2.e().a(url);
    }
}
