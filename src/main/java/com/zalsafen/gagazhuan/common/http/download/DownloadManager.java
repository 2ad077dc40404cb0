/*
 * Downloads a URL on the shared OkHttp client into files/download in the app's private storage,
 * naming the file after the URL's last path segment. The body is copied in 8 KB chunks, with a
 * progress post after each chunk. Then success is posted with the absolute path. An I/O error or a
 * status that is not a success deletes the file and posts a failure. All listener calls go through
 * one main-thread handler, so progress arrives in order and ahead of success.
 */
package com.zalsafen.gagazhuan.common.http.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalsafen.gagazhuan.common.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Streams a URL into the app's files/download folder.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String url, final IOnDownloadListener listener) {
        final File dir = new File(context.getFilesDir(), "download");
        // Example: a path ending in /apps/x.apk names the file x.apk. A URL with no path segment
        // gives null, which is replaced by download below. Two downloads with the same last
        // segment write to the same file.
        final String name = Uri.parse(url).getLastPathSegment();
        HttpManager.getInstance().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name == null ? "download" : name);
                // The try closes the body stream on every path, including the throw for a failed
                // status.
                try (InputStream in = response.body().byteStream()) {
                    if (!response.isSuccessful()) {
                        // This is thrown inside the try so the catch below deletes the file at
                        // that name and reports the failure.
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    // mkdirs does nothing when the folder exists; if the folder cannot be made,
                    // opening the output stream fails into the catch.
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length; total then stays -1 and
                    // every percentage is 0.
                    final long total = response.body().contentLength();
                    long progress = 0;
                    byte[] buffer = new byte[8192];
                    try (OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            progress += n;
                            // The posted Runnable needs an effectively final value, and progress
                            // keeps changing, so it gets this copy.
                            final long done = progress;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: 4096 of 16384 bytes gives 4096*100/16384 = 25; the
                                    // multiply comes first, in long, so the fraction does not
                                    // truncate to 0.
                                    listener.onDownloadProgress(done, total, total > 0 ? (int) (done * 100 / total) : 0);
                                }
                            });
                        }
                    }
                    // Success is posted only after the output stream has closed, so the listener
                    // gets a complete file.
                    final String path = file.getAbsolutePath();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(path);
                        }
                    });
                } catch (IOException e) {
                    // This removes a partial file, or one already at that name, so a failed
                    // download leaves nothing there.
                    file.delete();
                    failed(listener, e);
                }
            }
        });
    }

    private void failed(final IOnDownloadListener listener, final Throwable throwable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(throwable);
            }
        });
    }
}
