/*
 * Receives one DownloadManager download; percentage is progress*100/total, or 0 when total is not
 * positive.
 */
package com.zalsafen.gagazhuan.common.http.download;

/**
 * Called on the main thread.
 */
public interface IOnDownloadListener {
    void onDownloadSuccess(String filePath);

    void onDownloadProgress(long progress, long total, int percentage);

    void onDownloadFailed(Throwable throwable);
}
