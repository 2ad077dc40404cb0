// Stand-in for the ByteDance ad SDK, which no registry serves: a splash ad that is a plain placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sManager;

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        sManager = new TTAdManager();
        return sManager;
    }

    public static synchronized TTAdManager getAdManager() {
        return sManager;
    }
}
