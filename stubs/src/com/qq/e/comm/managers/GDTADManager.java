// Stand-in for the Tencent GDT ad SDK, which no registry serves: a splash ad that is a plain placeholder view.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in's ads need no app id: it always initializes.
     */
    public boolean initWith(Context context, String appId) {
        return true;
    }
}
