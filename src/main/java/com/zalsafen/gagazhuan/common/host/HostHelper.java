/*
 * Process-wide singleton that forwards every IHostInfo call to the host registered through init.
 * Before init, or after init(null), getters return fallbacks (null, false, or "0" for the
 * timestamp) and void calls do nothing. getOaid differs: below Android Q it returns "temp" without
 * consulting the host. Call getInstance, then init once the host exists, before depending on real
 * values.
 */
package com.zalsafen.gagazhuan.common.host;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

public class HostHelper implements IHostInfo {

    /**
     * Null means no host is registered; every method branches on it, and init may replace it at
     * any time.
     */
    private IHostInfo mHost = null;

    /**
     * Lazy holder: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class HOLDER {
        static final HostHelper instance = new HostHelper();
    }

    private HostHelper() {
    }

    public static HostHelper getInstance() {
        return HOLDER.instance;
    }

    /**
     * Each call overwrites the previous host, and passing null brings back the fallback results.
     */
    public void init(IHostInfo host) {
        mHost = host;
    }


    @Override
    public Context getContext() {
        if (mHost != null) {
            return mHost.getContext();
        }
        return null;
    }

    @Override
    public boolean isDebug() {
        if (mHost != null) {

            return mHost.isDebug();
        }
        // Reports non-debug when no host is registered.
        return false;
    }

    @Override
    public String getApiHost() {
        if (mHost != null) {

            return mHost.getApiHost();
        }
        return null;
    }

    @Override
    public String getWebHost() {
        if (mHost != null) {

            return mHost.getWebHost();
        }
        return null;
    }

    @Override
    public AppCompatActivity getActivity() {
        if (mHost != null) {
            return mHost.getActivity();
        }
        return null;
    }

    @Override
    public CWebView getWebView() {
        if (mHost != null) {
            return mHost.getWebView();
        }
        return null;
    }

    @Override
    public void openFloatPermission() {
        if (mHost != null) {
            mHost.openFloatPermission();
        }
    }

    @Override
    public boolean checkFloatPermission() {
        if (mHost != null) {
            return mHost.checkFloatPermission();
        }
        return false;
    }

    @Override
    public void makeToast(String toast, int duration) {
        if (mHost != null) {
            mHost.makeToast(toast, duration);
        }
    }

    @Override
    public String getOaid() {
        // The SDK check runs before the host check, so on API levels below 29 the result is "temp"
        // even when no host is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return "temp";
        }
        if (mHost != null) {
            return mHost.getOaid();
        }
        return null;
    }

    @Override
    public String getHwToken() {
        if (mHost != null) {
            return mHost.getHwToken();
        }
        return null;
    }

    @Override
    public String getTimestamp() {
        if (mHost != null) {
            return mHost.getTimestamp();
        }
        // Falls back to "0" rather than null, unlike the other String getters, so callers can
        // always read a value.
        return "0";
    }

    @Override
    public void setTimestamp(String timestamp) {
        if (mHost != null) {
            mHost.setTimestamp(timestamp);
        }
    }

    @Override
    public void setHwToken(String pushToken) {
        if (mHost != null) {
            mHost.setHwToken(pushToken);
        }
    }

    @Override
    public void launchSplash(Context context) {
        if (mHost != null) {
            mHost.launchSplash(context);
        }
    }

    @Override
    public void initSdkWithUserId(AppCompatActivity activity,String userId, CWebView webView) {
        if (mHost != null) {
            mHost.initSdkWithUserId(activity,userId,webView);
        }
    }
}
