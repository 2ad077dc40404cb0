// Stand-in for the MSA OAID SDK, which no registry serves: this device does not support OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /**
     * Answers at once: not supported, no supplier.
     */
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }
}
