/*
 * Callback for PublicDialogs' buttons; the notification dialog's confirm passes index 1 and a null
 * code.
 */
package com.zalsafen.gagazhuan.client.dialog;

import android.app.Dialog;

public interface PDialogListener {
    void click(int index, Dialog dialog, String code);
}
