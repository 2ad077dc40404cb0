/*
 * Reads one string meta-data entry from this package's manifest.
 */
package com.zalsafen.gagazhuan.common.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * The manifest meta-data value under key, or "" when there is none.
     */
    public static String getChannelName(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null for a missing key and also for a value that is not a string,
            // such as a number; either case returns the empty string.
            if (info.metaData != null && info.metaData.getString(key) != null) {
                return info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
