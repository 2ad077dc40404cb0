/*
 * Wraps the support library's permission check and permission request.
 */
package com.zalsafen.gagazhuan.client.util.permissons;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * True when every one of the permissions is granted.
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        // An empty array has nothing to check, so it returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer reaches the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
