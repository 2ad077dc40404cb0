package com.zalsafen.gagazhuan.client.util.permissons;

import android.content.Intent;

/**
 * What PermissionCompat calls once the permissions are granted; override what you need.
 */
public class PerCompatCallbackAdpt {
    public void ok(int requestCode) {
    }

    public void onActivityResult(Intent data) {
    }
}
