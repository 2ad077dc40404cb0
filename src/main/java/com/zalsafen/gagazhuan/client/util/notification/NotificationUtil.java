/*
 * Opens the system page of this app's notification settings.
 */
package com.zalsafen.gagazhuan.client.util.notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotificationUtil {
    /**
     * Opens the app's notification settings.
     */
    public static void openNotificationSettings(Context context) {
        // NEW_TASK lets the call start from a context that is not an activity, such as the
        // application.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
