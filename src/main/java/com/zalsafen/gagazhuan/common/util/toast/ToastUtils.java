/*
 * Shows a short toast by passing the message to the host helper.
 */
package com.zalsafen.gagazhuan.common.util.toast;

import android.widget.Toast;

import com.zalsafen.gagazhuan.common.host.HostHelper;

public class ToastUtils {
    public static void show(String msg) {
        HostHelper.getInstance().makeToast(msg, Toast.LENGTH_SHORT);
    }
}
