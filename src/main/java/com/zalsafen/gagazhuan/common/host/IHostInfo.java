/*
 * Contract the app host fulfils for the common module: context, activity and web view access,
 * debug flag, API and web hosts, float permission, toasts, device id, push token and timestamp
 * storage, splash launch and SDK setup per user.
 */
package com.zalsafen.gagazhuan.common.host;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

public interface IHostInfo {

    Context getContext();

    boolean isDebug();

    void initSdkWithUserId(AppCompatActivity activity,String userId, CWebView webView);

    String getApiHost();

    String getWebHost();

    AppCompatActivity getActivity();

    CWebView getWebView();

    void setTimestamp(String timestamp);

    void setHwToken(String pushToken);

    void openFloatPermission();

    boolean checkFloatPermission();


    void makeToast(String toast, int duration);


    String getOaid();


    String getHwToken();


    String getTimestamp();

    void launchSplash(Context context);
}
