// Stand-in for the Umeng social SDK, which no registry serves: WeChat sign-in as it looks to the app once the user agrees.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Reports the start, then completes on the main thread with a fresh authorization code
     * under "code".
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("code", UUID.randomUUID().toString().replace("-", ""));
                listener.onComplete(media, ACTION_AUTHORIZE, data);
            }
        });
    }

    /**
     * No sign-in screen of another app is opened here, so no result comes back to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
