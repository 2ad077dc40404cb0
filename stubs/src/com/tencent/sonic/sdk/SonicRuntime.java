// Stand-in for Tencent VasSonic, which no registry serves: the members this app calls, without a cache.
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * What the engine needs from the app: its context.
 */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
