/*
 * Downloads a link whose path ends in .apk and, once the download succeeds, hands the file to the
 * system package installer through a content URI. Any other link returns at once and nothing is
 * done. Progress is only logged, and a failure shows a toast with the error message.
 */
package com.zalsafen.gagazhuan.client.util.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zalsafen.gagazhuan.common.http.download.DownloadManager;
import com.zalsafen.gagazhuan.common.http.download.IOnDownloadListener;
import com.zalsafen.gagazhuan.common.util.log.LogUtils;
import com.zalsafen.gagazhuan.common.util.toast.ToastUtils;

import java.io.File;

public class ApkPackageUtils {

    /**
     * An .apk link is downloaded and installed; other links are left alone.
     */
    public static void interceptApkWithUrl(final Context context, String url) {
        String path = Uri.parse(url).getPath();
        // Only the path is checked, with case ignored, so a query string after the name still
        // matches and FILE.APK counts.
        if (path == null || !path.toLowerCase().endsWith(".apk")) {
            return;
        }
        // The download gets the application context; the install after it still uses the caller's
        // context.
        DownloadManager.getInstance().download(context.getApplicationContext(), url, new IOnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                install(context, filePath);
            }

            @Override
            public void onDownloadProgress(long progress, long total, int percentage) {
                LogUtils.e("apk download " + percentage + "%");
            }

            @Override
            public void onDownloadFailed(Throwable throwable) {
                ToastUtils.show("下载失败：" + throwable.getMessage());
            }
        });
    }

    /**
     * Starts the package installer on the file, shared through the app's FileProvider.
     */
    public static void install(Context context, String path) {
        // The authority is the package name plus .fileprovider, and it must match a FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // NEW_TASK lets a context that is not an activity start the installer, and the read grant
        // lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
