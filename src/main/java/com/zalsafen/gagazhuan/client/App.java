/*
 * Supplies the host services HostHelper is given in onCreate: the context, the debug flag, the API
 * and web addresses, the main screen and its web view, stored tokens and timestamp, the overlay
 * permission, toasts and the splash launch. Stored values go through PreferencesUtils, so saving
 * api_host before any request, as AppLauncher does, points the app at another server.
 */
package com.zalsafen.gagazhuan.client;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsafen.gagazhuan.client.ui.MainActivity;
import com.zalsafen.gagazhuan.client.ui.TempActivity;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.host.IHostInfo;
import com.zalsafen.gagazhuan.common.sdk.SDKFactory;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

/**
 * The application, and the host that HostHelper forwards to.
 */
public class App extends Application implements IHostInfo {
    /**
     * The API address; a run points the app at another server by saving it here.
     */
    public static final String API_HOST = "api_host";
    /**
     * Preference key under which setHwToken saves the push token and getHwToken reads it.
     */
    private static final String HW_TOKEN = "hw_token";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this host after the framework's setup, so any code calling HostHelper after
        // onCreate reaches these methods.
        HostHelper.getInstance().init(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isDebug() {
        // True when the manifest's debuggable flag is set on the installed app.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void initSdkWithUserId(AppCompatActivity activity, String userId, CWebView webView) {
        SDKFactory.getInstance().init(activity, userId, webView);
    }

    @Override
    public String getApiHost() {
        // A saved api_host takes precedence; only when none is saved does the built-in address
        // apply.
        return PreferencesUtils.getInstance().getString(API_HOST, "https://api.example/v10/");
    }

    @Override
    public String getWebHost() {
        return "https://h5.example/";
    }

    @Override
    public AppCompatActivity getActivity() {
        return MainActivity.getActivity();
    }

    @Override
    public CWebView getWebView() {
        return MainActivity.getWebView();
    }

    @Override
    public void setTimestamp(String timestamp) {
        PreferencesUtils.getInstance().putString(IConstant.TIMESTAMP, timestamp);
    }

    @Override
    public void setHwToken(String pushToken) {
        PreferencesUtils.getInstance().putString(HW_TOKEN, pushToken);
    }

    @Override
    public void openFloatPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean checkFloatPermission() {
        return Settings.canDrawOverlays(this);
    }

    @Override
    public void makeToast(String toast, int duration) {
        Toast.makeText(this, toast, duration).show();
    }

    @Override
    public String getOaid() {
        return PreferencesUtils.getInstance().getString(IConstant.OAID_KEY, "");
    }

    @Override
    public String getHwToken() {
        return PreferencesUtils.getInstance().getString(HW_TOKEN, "");
    }

    @Override
    public String getTimestamp() {
        // Defaults to "0" when nothing is saved, where the OAID and the push token default to an
        // empty string.
        return PreferencesUtils.getInstance().getString(IConstant.TIMESTAMP, "0");
    }

    /**
     * Opens the main screen with the splash over it.
     */
    @Override
    public void launchSplash(Context context) {
        // Also started with NEW_TASK, so callers may pass any context, including the application.
        context.startActivity(new Intent(context, TempActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
