/*
 * Bridge object whose @JavascriptInterface methods the page invokes. Each method posts its work
 * through one main-looper Handler and reaches the main screen through HostHelper. Results return
 * to the page through onUiThreadCallMethod, which runs a named page function in the current web
 * view. setWebView replaces that view, and posted work reads the field when it runs, not when it
 * was posted.
 */
package com.zalsafen.gagazhuan.client.Javascript;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.zalsafen.gagazhuan.client.ui.MainActivity;
import com.zalsafen.gagazhuan.client.util.webview.WebViewUtils;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.http.callback.HttpCallback;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.util.toast.ToastUtils;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

/**
 * The page's "android" object. The page calls in on the bridge's thread, so each call runs on the
 * UI thread; onUiThreadCallMethod calls a function of the page.
 */
public class JavaScriptInterfaceImpl {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the page
     * calls in on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CWebView mWebView;

    public JavaScriptInterfaceImpl(CWebView webView) {
        mWebView = webView;
    }

    public void setWebView(CWebView webView) {
        mWebView = webView;
    }

    public void onUiThreadCallMethod(final String method, final String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The param goes through JsonUtils.toJson, so the page function receives it as
                // JSON text rather than raw script; no result callback is used.
                mWebView.evaluateJavascript(method + "(" + JsonUtils.toJson(param) + ")", null);
            }
        });
    }

    /**
     * The page has loaded: the loading spinner goes and the config's upgrade shows.
     */
    @JavascriptInterface
    public void pageLoaded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The host's current activity is taken to be the main screen, which owns both the
                // spinner and the update dialog.
                MainActivity activity = (MainActivity) HostHelper.getInstance().getActivity();
                activity.cancelLoadingDialog();
                activity.showUpdateDialogLoadedWebview();
            }
        });
    }

    @JavascriptInterface
    public void toWechatLogin() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) HostHelper.getInstance().getActivity()).toWechatLogin(mWebView);
            }
        });
    }

    /**
     * Picks an image and uploads it; the page gets its URL through h5_upload_image.
     */
    @JavascriptInterface
    public void uploadImage() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback runs after the chosen image is uploaded. On success the URL goes to
                // the page; on failure only a toast shows and the page receives no call.
                WebViewUtils.openFileChooserImplForAndroid(HostHelper.getInstance().getActivity(), null, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        onUiThreadCallMethod("h5_upload_image", url);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void setUserId(final String userId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The id is saved before the SDK starts, so anything reading USER_ID afterwards
                // sees the same id the SDK was given.
                PreferencesUtils.getInstance().putString(IConstant.USER_ID, userId);
                HostHelper.getInstance().initSdkWithUserId(HostHelper.getInstance().getActivity(), userId, mWebView);
            }
        });
    }
}
