/*
 * Writes error-level logs under the app's tag, and only when the host helper reports debug.
 */
package com.zalsafen.gagazhuan.common.util.log;

import android.util.Log;

import com.zalsafen.gagazhuan.common.host.HostHelper;

public class LogUtils {
    private static final String TAG = "gagazhuan";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (HostHelper.getInstance().isDebug()) {
            Log.e(tag, msg);
        }
    }
}
