// Stand-in for the Tencent GDT ad SDK, which no registry serves: a splash ad that is a plain placeholder view.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    /**
     * How long the ad shows, ticking each second down to 0.
     */
    public static final long DISPLAY_MILLIS = 5000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, android.view.View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            }
        });
    }

    /**
     * Puts a placeholder in the container, reports loaded, present and exposure, ticks each
     * second down to 0, then dismisses.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(activity);
                view.setText("广告");
                view.setTextSize(32);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
                view.setGravity(Gravity.CENTER);
                container.removeAllViews();
                container.addView(view);
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
                listener.onADPresent();
                listener.onADExposure();
                tick(DISPLAY_MILLIS);
            }
        });
    }

    private void tick(final long left) {
        listener.onADTick(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (left > 0) {
                    tick(left - 1000);
                } else {
                    listener.onADDismissed();
                }
            }
        }, 1000);
    }
}
