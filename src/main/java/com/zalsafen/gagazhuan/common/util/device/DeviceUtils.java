/*
 * Converts dp to pixels and opens URLs in an app outside this one.
 */
package com.zalsafen.gagazhuan.common.util.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeviceUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest whole number: 10 dp at density 2.75
        // gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the URL outside the app, in the browser.
     */
    public static void openView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
