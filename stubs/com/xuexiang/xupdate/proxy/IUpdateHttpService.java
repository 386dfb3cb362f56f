// Stand-in for XUpdate (com.xuexiang.xupdate.proxy), which no package registry serves.
// Written from this project's callers only (utils/OkHttpFileDownloader implements it).
package com.xuexiang.xupdate.proxy;

import java.io.File;

/** Downloads an update file for XUpdate. */
public interface IUpdateHttpService {

    /** Downloads url into path/fileName, reporting to callback. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    /** Stops the download of url, if one is running. */
    void cancelDownload(String url);

    /** Progress and outcome of {@link #download}. */
    interface DownloadCallback {
        void onStart();

        /** @param progress fraction done, 0..1; @param total size in bytes (-1 if unknown) */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
